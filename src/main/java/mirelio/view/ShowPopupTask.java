/*
 * Runnable posted by HomePopupDialog.show that starts the slide-in of all eight images from the
 * dialog's screenHeight. The delays of 30, 50 or 90 ms match the slide-out delay used for the same
 * image.
 */
package mirelio.view;

class ShowPopupTask implements Runnable {

    final HomePopupDialog dialog;

    ShowPopupTask(HomePopupDialog dialog) {
        this.dialog = dialog;
    }


    public void run() {
        // screenHeight is read when the task runs, not when it is posted; at 0 the images would
        // not move.
        SlideAnimationHelper.slideIn(dialog.image1, dialog.screenHeight, 50);
        SlideAnimationHelper.slideIn(dialog.image2, dialog.screenHeight, 90);
        SlideAnimationHelper.slideIn(dialog.image3, dialog.screenHeight, 30);
        SlideAnimationHelper.slideIn(dialog.image4, dialog.screenHeight, 90);
        SlideAnimationHelper.slideIn(dialog.image5, dialog.screenHeight, 90);
        SlideAnimationHelper.slideIn(dialog.image6, dialog.screenHeight, 30);
        SlideAnimationHelper.slideIn(dialog.image7, dialog.screenHeight, 90);
        SlideAnimationHelper.slideIn(dialog.image8, dialog.screenHeight, 50);
    }
}
