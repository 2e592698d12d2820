package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.localgameshuqiang.fragment.XLY.ModuleConfigBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** The game modules of the home and training tabs, from the asset module_config.json. */
public class ModuleConfigLoader {

    static <T> List<T> read(Context ctx, String asset, Type type) {
        try (Reader r = new InputStreamReader(ctx.getAssets().open(asset), "UTF-8")) {
            return new Gson().fromJson(r, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<ModuleConfigBean> all(Context ctx) {
        return read(ctx, "module_config.json", new TypeToken<ArrayList<ModuleConfigBean>>() {
        }.getType());
    }

    /** null for an unknown id. */
    public static ModuleConfigBean getModuleConfig(Context ctx, String id) {
        for (ModuleConfigBean b : all(ctx)) {
            if (b.getId().equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** The modules of a training tab's category, or of a game type (the report's "normal"). */
    public static List<ModuleConfigBean> getCategoryModules(Context ctx, String category) {
        List<ModuleConfigBean> list = new ArrayList<>();
        for (ModuleConfigBean b : all(ctx)) {
            if (category.equals(b.getCategory()) || category.equals(b.getGametype())) {
                list.add(b);
            }
        }
        return list;
    }
}
