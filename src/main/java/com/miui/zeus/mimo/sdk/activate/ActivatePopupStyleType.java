/*
 * Maps a style string to a popup variant, and each constant acts as its own factory by overriding
 * create() to build a new popup of the matching class.
 */
package com.miui.zeus.mimo.sdk.activate;

import android.text.TextUtils;

import mimo.sdk.core.base.impl.activate.popup.ActivatePopup;
import mimo.sdk.core.base.impl.activate.popup.ActivatePopupA;
import mimo.sdk.core.base.impl.activate.popup.ActivatePopupB;

public enum ActivatePopupStyleType {
   POPUP_A("a") {
      @Override
      public ActivatePopup create() {
         return new ActivatePopupA();
      }
   },
   POPUP_B("b") {
      @Override
      public ActivatePopup create() {
         return new ActivatePopupB();
      }
   };
   private String mStyle;

   private ActivatePopupStyleType(String style) {
      this.mStyle = style;
   }

   /**
    * Matches with TextUtils.equals, so null matches no constant; any unmatched style, such as "c"
    * or null, falls back to POPUP_B.
    */
   public static ActivatePopupStyleType typeOf(String style) {
      for(ActivatePopupStyleType type : values()) {
         if(TextUtils.equals(style, type.getStyle())) {
            return type;
         }
      }

      return POPUP_B;
   }

   public abstract ActivatePopup create();

   public String getStyle() {
      return this.mStyle;
   }
}
