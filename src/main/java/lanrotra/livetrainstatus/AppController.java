package lanrotra.livetrainstatus;

import a.b.f.a_2;

import android.app.Application;
import android.content.Context;

import f.I;

public class AppController extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.b(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            getApplicationContext();
            Context applicationContext = getApplicationContext();
            I.a_2 builder = new I().b();
            builder.a(true);
            c.c.a_2.a(applicationContext, builder.a());
        } catch (Exception e) {
        }
    }


}
