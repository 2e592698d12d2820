package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lz.localgameshuqiang.fragment.Jc.JcConfigBean;

import java.util.ArrayList;
import java.util.List;

/** The tutorials' practice sets (boards and levels), from the asset jc_config.json. */
public class JcConfigLoader {

    /** null for an unknown tutorial id. */
    public static JcConfigBean getJcConfig(Context ctx, String jcId) {
        List<JcConfigBean> list = ModuleConfigLoader.read(ctx, "jc_config.json",
                new TypeToken<ArrayList<JcConfigBean>>() {
                }.getType());
        for (JcConfigBean b : list) {
            if (b.getId().equals(jcId)) {
                return b;
            }
        }
        return null;
    }
}
