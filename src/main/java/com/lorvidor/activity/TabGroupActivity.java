package com.lorvidor.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.Window;

import com.lorvidor.Util.LocaleManager;

import java.util.ArrayList;

/**
 * Content of one tab. It shows the newest of its child screens; when a child finishes, the one
 * started before it shows again.
 */
public class TabGroupActivity extends ActivityGroup {

    /**
     * Ids of the live children, oldest first.
     */
    private final ArrayList<String> mIdList = new ArrayList<>();

    /**
     * Starts the child under id and shows it in the tab. FLAG_ACTIVITY_CLEAR_TOP makes the local
     * activity manager recreate a child already started under id, so its onCreate sees the new
     * intent's extras.
     */
    public void startChildActivity(String id, Intent intent) {
        Window window = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        if (window != null) {
            mIdList.remove(id);
            mIdList.add(id);
            setContentView(window.getDecorView());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.updateBaseContextLocale(newBase));
    }

    /**
     * A child's finish() lands here. The child is destroyed and, if it was showing, the one under
     * it is shown and resumed. The last child's finish (Back) finishes the tab group and so
     * MainActivity, as Back does there.
     */
    @Override
    public void finishFromChild(Activity child) {
        LocalActivityManager manager = getLocalActivityManager();
        if (mIdList.size() < 2) {
            finish();
            return;
        }
        String id = null;
        for (String each : mIdList) {
            if (manager.getActivity(each) == child) {
                id = each;
            }
        }
        if (id == null) {
            return;
        }
        boolean showing = id.equals(mIdList.get(mIdList.size() - 1));
        manager.destroyActivity(id, true);
        mIdList.remove(id);
        if (showing) {
            String previous = mIdList.get(mIdList.size() - 1);
            // Without FLAG_ACTIVITY_CLEAR_TOP the manager resumes the existing child.
            Intent intent = new Intent(manager.getActivity(previous).getIntent());
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setContentView(manager.startActivity(previous, intent).getDecorView());
        }
    }
}
