package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lz.localgameshuqiang.activity.Index.IndexActivity;

/** Brings the (singleTask) IndexActivity back to the front on a tab: its onNewIntent reads type "menu". */
public class Navigator {

    public static void navigate(Context ctx, String tabId, String tagId) {
        Intent intent = new Intent(ctx, IndexActivity.class);
        intent.putExtra("type", "menu");
        intent.putExtra("tabid", tabId);
        intent.putExtra("tagid", tagId);
        ctx.startActivity(intent);
    }
}
