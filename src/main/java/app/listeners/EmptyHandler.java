/*
 * Handler bound to a supplied looper that receives messages and ignores each one.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class EmptyHandler extends Handler {
   public EmptyHandler(Looper looper) {
      super(looper);
   }

   public void handleMessage(Message msg) {
   }
}
