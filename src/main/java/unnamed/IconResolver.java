package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/** Resolves an icon name from the module config to a mipmap or drawable id; 0 when there is none. */
public class IconResolver {

    public static int resolveIcon(Context ctx, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Resources res = ctx.getResources();
        int id = res.getIdentifier(name, "mipmap", ctx.getPackageName());
        return id != 0 ? id : res.getIdentifier(name, "drawable", ctx.getPackageName());
    }
}
