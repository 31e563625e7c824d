/*
 * Parallel arrays: an entry added, removed or moved in one must be mirrored in the other, or
 * titles and icons go out of step.
 */
package app.lorvizo.main.common.util;

import com.vr9.cv62.tvl.R;

/**
 * The nine checklist items: their titles and icons, by item index.
 */
public class AppConstants {
    public static final String[] GUIDE_TITLES = {
            "电视机与机顶盒",
            "烟雾报警器",
            "插座与插线板",
            "空调出风口",
            "镜子",
            "挂画与装饰品",
            "台灯与灯具",
            "路由器",
            "充电器与音箱"
    };

    /**
     * Mipmap resource ids, in title order.
     */
    public static final int[] GUIDE_ICONS = {
            R.mipmap.icon_guide_1,
            R.mipmap.icon_guide_2,
            R.mipmap.icon_guide_3,
            R.mipmap.icon_guide_4,
            R.mipmap.icon_guide_5,
            R.mipmap.icon_guide_6,
            R.mipmap.icon_guide_7,
            R.mipmap.icon_guide_8,
            R.mipmap.icon_guide_9
    };
}
