/*
 * Binds each AppRecord to a grid cell that shows its name and an icon downloaded from the URL in
 * its code field. getView shows a cached bitmap or, on a miss, the launcher icon while an
 * IconLoader downloads the real one on a new thread. The loader decodes the download and posts
 * back to the UI thread. There it fills the shared icons cache and sets the bitmap only if the
 * ImageView's tag still holds the same URL, because recycled rows can pass an ImageView to another
 * app before the download ends.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import app.model.AppRecord;
import lanrotra.livetrainstatus.R;

/**
 * The "more apps" grid of the splash and exit screens. Each AppRecord holds an app: code is
 * the icon URL, name the app name and value the link (opened by the screens' item listeners).
 */
public class AppGridAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<AppRecord> apps;
    /**
     * Decoded icons keyed by icon URL; it is read in getView and written in the posted Runnable,
     * so it is only touched on the UI thread.
     */
    public final HashMap<String, Bitmap> icons = new HashMap<>();

    public AppGridAdapter(Activity activity, ArrayList<AppRecord> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_more_app, parent, false);
        }
        AppRecord app = apps.get(position);
        ((TextView) view.findViewById(R.id.more_app_name)).setText(app.name);
        ImageView icon = (ImageView) view.findViewById(R.id.more_app_icon);
        // The tag records which URL this possibly recycled ImageView should show now, and
        // IconLoader compares against it before drawing.
        icon.setTag(app.code);
        if (icons.containsKey(app.code)) {
            icon.setImageBitmap(icons.get(app.code));
        } else {
            icon.setImageResource(R.mipmap.ic_launcher);
            // Each bind that misses the cache starts its own thread, so a row bound again before
            // its download ends starts another one.
            new Thread(new IconLoader(this, icon, app.code)).start();
        }
        return view;
    }

    /** Downloads one icon off the main thread and sets it if the view still shows that app. */
    public static class IconLoader implements Runnable {
        public final AppGridAdapter adapter;
        public final ImageView icon;
        public final String url;

        public IconLoader(AppGridAdapter adapter, ImageView icon, String url) {
            this.adapter = adapter;
            this.icon = icon;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                InputStream in = new URL(url).openStream();
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // A stream that does not decode leaves the placeholder and caches nothing, so the
                // next bind of that app tries again.
                if (bitmap == null) {
                    return;
                }
                adapter.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.icons.put(url, bitmap);
                        // If the view was rebound to another app meanwhile, its tag differs and
                        // the bitmap is only cached, not shown.
                        if (url.equals(icon.getTag())) {
                            icon.setImageBitmap(bitmap);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
