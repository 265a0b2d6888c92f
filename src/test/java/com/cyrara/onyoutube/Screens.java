package com.cyrara.onyoutube;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AppExecutors;

/** Waits for the app's background thread and main looper, and reads what a list shows. */
public class Screens {

    /** Runs the background thread and the main looper until both have nothing left to do. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AppExecutors.getInstance().backgroundThread().execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the rows' view with this id, laying the list out tall enough for all rows. */
    public static ArrayList<String> texts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = textId != 0 ? row.findViewById(textId) : (TextView) row;
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
