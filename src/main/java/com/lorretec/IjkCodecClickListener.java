/*
 * Lets the user pick the IJK decoder from a list whose current choice is the saved decoder name.
 * Nothing happens when the codec list is null or empty.
 */
package com.lorretec;

import android.view.View;

import com.github.tvbox.osc.bean.IJKCode;

import java.util.List;

public final class IjkCodecClickListener implements View.OnClickListener {
   public final SettingFragment host;

   public IjkCodecClickListener(SettingFragment host) {
      this.host = host;
   }

   @Override
   public final void onClick(final View codecSelectView) {
      List<IJKCode> ijkCodes = SourceManager.get().getIjkCodes();
      if(ijkCodes != null && ijkCodes.size() != 0) {
         CollectionHelper.disableClickTemporarily(codecSelectView);
         // The saved decoder name, or "硬解码" when none is stored, decides which entry starts
         // selected.
         String codec = KotlinUtils.getString("ijk_codec", "硬解码");
         // Stays 0, so the first codec is preselected, when no codec name matches the saved one.
         int selectedIndex = 0;

         for(int i = 0; i < ijkCodes.size(); ++i) {
            if(codec.equals(ijkCodes.get(i).getName())) {
               selectedIndex = i;
               break;
            }
         }

         OptionDialog d = new OptionDialog(this.host.activity);
         d.setTitle("请选择解码");
         // SelectionCallback receives this listener and mode 2, which ties the user's choice back
         // to this host fragment.
         d.setOptions(new SelectionCallback(this, 2), new OptionRenderer(), ijkCodes, selectedIndex);
         d.show();
      }
   }
}
