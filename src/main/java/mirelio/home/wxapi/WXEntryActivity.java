/*
 * Declares an activity with no members of its own, so all of its behaviour comes from its
 * superclass a_2.
 */
package mirelio.home.wxapi;

import com.umeng.socialize.weixin.c.a_2;

public class WXEntryActivity extends a_2 {

}
