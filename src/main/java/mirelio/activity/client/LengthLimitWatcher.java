/*
 * Limits a name field to 10 characters and tracks the length with a hint label and a clear button.
 * onTextChanged does all the work: it shows or hides the activity's clear button, then either cuts
 * the name text back to 10 characters, hides the hint when under 10, or slides the hint in at
 * exactly 10.
 */
package mirelio.activity.client;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import mirelio.animation.AnimationUtils2;

/**
 * Reads and writes the activity's package-level fields nameEdit and tvHint directly, so both must
 * be bound before text changes arrive.
 */
class LengthLimitWatcher implements TextWatcher {
      final AddClientComplieActivity activity;

      LengthLimitWatcher(AddClientComplieActivity activity) {
        this.activity = activity;
    }

      @Override
      public void afterTextChanged(Editable arg0) {
          
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
              int arg3) {
          
      }

      @Override
      public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
          // Empty text hides the clear button; any text shows it.
          if (arg0.length() == 0) {
        	  activity.hideClearButton();
          } else if (arg0.length() > 0) {
        	  activity.showClearButton();
          }
          // The limit is checked on activity.nameEdit, not on the arg0 sequence, so the cut
          // applies to that field whatever view reports the change.
          Editable editable = activity.nameEdit.getText();
          int len = activity.nameEdit.length();
          if (len > 10) {
        	  activity.tvHint.setVisibility(View.INVISIBLE);
              // The cursor position is saved before setText, because replacing the text moves the
              // selection.
              int selEndIndex = Selection.getSelectionEnd(editable);
              String str = editable.toString();
              // 截取新字符串
              String newStr = str.substring(0, 10);
              // Example: 12 typed characters with the cursor at 12 become the first 10 characters,
              // and the cursor is then clamped to 10.
              activity.nameEdit.setText(newStr);
              // The Editable is fetched again because setText replaced the field's text, and the
              // old reference no longer reflects it.
              editable = activity.nameEdit.getText();
              // 新字符串的长度
              int newLen = editable.length();
              // 旧光标位置超过字符串长度
              if (selEndIndex > newLen) {
                  selEndIndex = editable.length();
              }
              // 设置新光标所在的位置
              Selection.setSelection(editable, selEndIndex);

          } else if (len < 10) {
              // 隐藏提示
        	  if (activity.tvHint.getVisibility() == View.VISIBLE) {
                  // Only animates when the hint is currently visible, so repeated short edits
                  // don't replay the hide animation.
                  AnimationUtils2.translateViewAndHide(
                		  activity.tvHint, 0, 200, 0, 0, 300);
              }
          } else {
            // 显示提示
        	  if (activity.tvHint.getVisibility() != View.VISIBLE) {
                  // The hint is shown only at exactly 10 characters, and only if it is not already
                  // visible.
                  activity.tvHint.setVisibility(View.VISIBLE);
                  AnimationUtils2.translateView(activity.tvHint, 200, 0, 0, 0,
                          300);
              }
          }
      }
  }
