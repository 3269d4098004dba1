/*
 * Runs one VodController action as a Runnable. Action 0 calls runPendingTask directly on the
 * current thread. Any other action posts the controller's pendingRunnable to its handler, so the
 * runnable runs later on that handler's thread.
 */
package com.lorretec;

import com.github.tvbox.osc.player.controller.VodController;

public final class VodControllerTask implements Runnable {
   public final VodController controller;
   public final int action;

   public VodControllerTask(VodController controller, int action) {
      this.action = action;
      this.controller = controller;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         this.controller.runPendingTask();
         break;
      default:
         this.controller.handler.post(this.controller.pendingRunnable);
      }

   }
}
