/*
 * Application subclass whose only work is the Zeus SDK base class's own onCreate.
 */
package archery.elite.shooting.free.game.android;

import com.zeus.core.api.base.ZeusApplication;

public class GameProxyApplication extends ZeusApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
