/*
 * Collects an ordered list of intents, optionally preceded by an activity's parent chain, and
 * launches them together as a back stack. addParentActivities finds the source activity's parent
 * intent, and addParentChain walks that parent's own parents. startActivities hands the whole
 * array to t.a_2.d and starts only the last intent when that returns false.
 */
package app.compat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    private final ArrayList<Intent> intentList = new ArrayList<>();
    private final Context context;

    private TaskStackBuilder(Context context) {
        this.context = context;
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addIntent(Intent nextIntent) {
        this.intentList.add(nextIntent);
        return this;
    }

    public TaskStackBuilder addParentActivities(Activity sourceActivity) {
        Intent parent = null;
        // A parent supplied by the activity itself wins; s.g_2.a is consulted only when it gives
        // none.
        if (sourceActivity instanceof ParentIntentProvider) {
            parent = ((ParentIntentProvider) sourceActivity).getParentIntent();
        }
        if (parent == null) {
            parent = s.g_2.a(sourceActivity);
        }
        if (parent != null) {
            ComponentName target = parent.getComponent();
            if (target == null) {
                target = parent.resolveActivity(this.context.getPackageManager());
            }
            // The ancestors are added first so the direct parent ends up last, nearest the top of
            // the stack.
            addParentChain(target);
            addIntent(parent);
        }
        return this;
    }

    /** Inserts the parent chain of the given activity, outermost parent first, before the intents added so far. */
    public TaskStackBuilder addParentChain(ComponentName sourceActivityName) {
        // insertAt stays fixed, so each newly found ancestor lands before the ones found earlier.
        // With list [X] and chain C→B→A, B goes in at 1 giving [X, B], then A at 1 giving [X, A,
        // B]. The walk stops when s.g_2.b returns null.
        int insertAt = this.intentList.size();
        Context activityContext = this.context;
        while (true) {
            try {
                Intent parent = s.g_2.b(activityContext, sourceActivityName);
                if (parent == null) {
                    return this;
                }
                this.intentList.add(insertAt, parent);
                activityContext = this.context;
                sourceActivityName = parent.getComponent();
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                throw new IllegalArgumentException(e);
            }
        }
    }

    public void startActivities() {
        startActivities(null);
    }

    public void startActivities(Bundle options) {
        if (this.intentList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        Intent[] intents = new Intent[this.intentList.size()];
        this.intentList.toArray(intents);
        // Only a copy of the first intent gets the extra flags, so the intents held in intentList
        // stay unchanged.
        intents[0] = new Intent(intents[0]).addFlags(268484608);
        if (!t.a_2.d(this.context, intents, options)) {
            // Fallback when t.a_2.d returns false: only a flagged copy of the last intent is
            // started.
            Intent finalActivity = new Intent(intents[intents.length - 1]);
            finalActivity.addFlags(268435456);
            this.context.startActivity(finalActivity);
        }
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        // Returns the live list iterator, so remove through it changes the builder's contents.
        return this.intentList.iterator();
    }

    public interface ParentIntentProvider {
        Intent getParentIntent();
    }
}
