/*
 * Shows nine jcIds as pairs of clickable cards and keeps each card's lock badge in step with
 * ContextLockManager. Every click passes clickGuard and then checkLockThen, which asks
 * ContextLockManager.requestUnlock for the jcId's scene. On callback it either starts
 * JcXueXiActivity for iv_xx_* cards or loads the jcId's JcConfigBean and starts ShuQiangJcActivity
 * for iv_lx_* cards. Each lazy load runs refreshLockStates, which walks the parallel jcIds and
 * iconViewIds arrays so updateLockIcon can find each card's FrameLayout and show or hide its text
 * strip and lock container.
 */
package com.lz.localgameshuqiang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.bean.LockPointBean;
import com.lz.localgameshuqiang.fragment.Jc.JcConfigBean;
import com.lz.localgameshuqiang.fragment.Jc.JcXueXiActivity;
import com.lz.localgameshuqiang.fragment.Jc.ShuQiangJcActivity;
import com.lz.localgameshuqiang.view.FitSizeImageView;

import java.util.ArrayList;

import unnamed.ContextLockManager;
import unnamed.DensityUtil;
import unnamed.JcConfigLoader;
import unnamed.OnViewClickListener;

public class FragmentJc extends BaseLazyFragment {

    /**
     * One listener shared by all eighteen cards; onItemClick tells them apart by view id.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            onItemClick(v);
        }
    };

    /**
     * 基础题 moduleId 列表
     */
    public String[] jcIds = {
            // 入门
            "jc_rm_1", "jc_rm_2", "jc_rm_3",
            // 进阶
            "jc_jj_1", "jc_jj_2", "jc_jj_3",
            // 高级
            "jc_gj_1", "jc_gj_2", "jc_gj_3",
    };

    /** 每个 moduleId 对应的 ImageView 控件 id，与 jcIds 下标一一对应 */
    public Integer[] iconViewIds = {
            R.id.iv_xx_rm_1, R.id.iv_xx_rm_2, R.id.iv_xx_rm_3,
            R.id.iv_xx_jj_1, R.id.iv_xx_jj_2, R.id.iv_xx_jj_3,
            R.id.iv_xx_gj_1, R.id.iv_xx_gj_2, R.id.iv_xx_gj_3,
    };

    /**
     * Hides the base class's rootView; it is set in initViews and read by updateLockIcon, so it is
     * null until the first view is created.
     */
    public View rootView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jc;
    }

    @Override
    public void initViews(View view) {
        rootView = view;
        // 注册所有卡片点击事件
        view.findViewById(R.id.iv_xx_rm_1).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_xx_rm_2).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_xx_rm_3).setOnClickListener(clickListener);
        // The iv_lx_* cards reuse the jcIds of the iv_xx_* cards above, but only iv_xx_* ids
        // appear in iconViewIds, so lock badges are found from those cards.
        view.findViewById(R.id.iv_lx_rm_1).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_lx_rm_2).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_lx_rm_3).setOnClickListener(clickListener);

        view.findViewById(R.id.iv_xx_jj_1).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_xx_jj_2).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_xx_jj_3).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_lx_jj_1).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_lx_jj_2).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_lx_jj_3).setOnClickListener(clickListener);

        view.findViewById(R.id.iv_xx_gj_1).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_xx_gj_2).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_xx_gj_3).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_lx_gj_1).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_lx_gj_2).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_lx_gj_3).setOnClickListener(clickListener);

    }

    @Override
    public void loadData() {
        // Runs on every visible load, so lock badges are recomputed each time the page is shown.
        if (activity.isMainReady()) {
            activity.checkVersion();
        }
        // 刷新锁定状态
        refreshLockStates();
    }

    // ===================== 业务方法 =====================

    /**
     * 通过 moduleId 读取配置，构造 Intent 跳转到 ShuQiangJcActivity
     */
    public final void openJcDetail(String moduleId) {
        JcConfigBean bean = JcConfigLoader.getJcConfig(getContext(), moduleId);
        if (bean == null) {
            return;
        }
        // The moduleId extra carries the bean's own id rather than the moduleId argument.
        Intent intent = new Intent(activity, ShuQiangJcActivity.class);
        intent.putExtra("moduleId", bean.getId());
        // The casts require the bean's lists to be ArrayList instances; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) bean.getDifficultyList());
        intent.putStringArrayListExtra("levelList", (ArrayList<String>) bean.getLevellist());
        startActivity(intent);
    }

    // ===================== 视图查找 =====================

    /** 向上找到控件所在的 FrameLayout 容器 */
    public final ViewGroup findFrameLayoutParent(View view) {
        // Returns null once the walk reaches a parent that is not a ViewGroup, such as the top of
        // the hierarchy.
        if (view.getParent() == null || !(view.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parentView = (ViewGroup) view.getParent();
        // Matches by simple class name, so the nearest ancestor whose class name contains
        // FrameLayout wins, and a FrameLayout subclass with another name is passed over.
        if (parentView.getClass().getSimpleName().contains("FrameLayout")) {
            return parentView;
        }
        return findFrameLayoutParent(parentView);
    }

    public final void onItemClick(View view) {

        // Clicks that clickGuard flags as too fast are dropped before any lock check.
        if (clickGuard.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_xx_rm_1) {
            // For iv_xx_* cards the Runnable opens JcXueXiActivity with the jcId as the jcid extra
            // once checkLockThen's callback fires.
            checkLockThen("jc_rm_1", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_rm_1");
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_xx_rm_2) {
            checkLockThen("jc_rm_2", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_rm_2");
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_xx_rm_3) {
            checkLockThen("jc_rm_3", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_rm_3");
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_lx_rm_1) {
            // A null Runnable makes checkLockThen fall back to openJcDetail for the same jcId.
            checkLockThen("jc_rm_1", null);
        } else if (id == R.id.iv_lx_rm_2) {
            checkLockThen("jc_rm_2", null);
        } else if (id == R.id.iv_lx_rm_3) {
            checkLockThen("jc_rm_3", null);

        } else if (id == R.id.iv_xx_jj_1) {
            checkLockThen("jc_jj_1", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_jj_1");
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_xx_jj_2) {
            checkLockThen("jc_jj_2", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_jj_2");
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_xx_jj_3) {
            checkLockThen("jc_jj_3", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_jj_3");
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_lx_jj_1) {
            checkLockThen("jc_jj_1", null);
        } else if (id == R.id.iv_lx_jj_2) {
            checkLockThen("jc_jj_2", null);
        } else if (id == R.id.iv_lx_jj_3) {
            checkLockThen("jc_jj_3", null);

        } else if (id == R.id.iv_xx_gj_1) {
            checkLockThen("jc_gj_1", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_gj_1");
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_xx_gj_2) {
            checkLockThen("jc_gj_2", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_gj_2");
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_xx_gj_3) {
            checkLockThen("jc_gj_3", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, JcXueXiActivity.class);
                    intent.putExtra("jcid", "jc_gj_3");
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_lx_gj_1) {
            checkLockThen("jc_gj_1", null);
        } else if (id == R.id.iv_lx_gj_2) {
            checkLockThen("jc_gj_2", null);
        } else if (id == R.id.iv_lx_gj_3) {
            checkLockThen("jc_gj_3", null);

        }
    }

    // ===================== 锁定状态刷新 =====================

    /**
     * 遍历所有 jc 卡片，根据锁定类型更新锁图标显隐
     */
    public void refreshLockStates() {
        // The bound is iconViewIds.length with jcIds[i] read in step, so jcIds must be at least as
        // long; index 4, for example, pairs R.id.iv_xx_jj_2 with jc_jj_2.
        for (int i = 0; i < iconViewIds.length; i++) {
            updateLockIcon(iconViewIds[i], jcIds[i]);
        }
    }

    /**
     * 更新单个 jc 卡片的锁定图标
     *
     * 视图结构（iconView 所在的 FrameLayout 容器）：
     *   frameParent（FrameLayout）
     *     ├─ textBackground    [1]
     *     └─ lockContainer     [2] LinearLayout，最后一个子控件为锁/vip 图标
     */
    public final void updateLockIcon(int iconViewId, String jcId) {
        // Any failure, such as a null lock bean or a child of an unexpected type, is caught and
        // printed, leaving that card's visibility as it was.
        try {
            View iconView = rootView.findViewById(iconViewId);
            if (iconView == null) {
                return;
            }
            ViewGroup frameParent = findFrameLayoutParent(iconView);
            // A frame with fewer than three children does not match the expected layout, so the
            // card is left unchanged.
            if (frameParent == null || frameParent.getChildCount() < 3) {
                return;
            }

            View textBackground = frameParent.getChildAt(1);
            ViewGroup lockContainer = (ViewGroup) frameParent.getChildAt(2);

            // Example: jc_gj_3 gives lock_jc_gj_3, the same key checkLockThen sends to
            // requestUnlock.
            String sceneKey = "lock_" + jcId;
            LockPointBean lockBean = ContextLockManager.getInstance(getContext()).getLockBeanForScene(sceneKey);

            // Lock type 0 hides the badge without consulting the unlock state.
            if (lockBean.getLocktype() == 0) {
                // 无锁状态：隐藏底部文字条和锁容器
                textBackground.setVisibility(View.GONE);
                lockContainer.setVisibility(View.GONE);
                return;
            }

            if (lockBean.isUnlock()) {
                // 已解锁：隐藏底部文字条和锁容器
                textBackground.setVisibility(View.GONE);
                lockContainer.setVisibility(View.GONE);
            } else {
                // 未解锁：显示文字条和锁容器，更新图标资源
                textBackground.setVisibility(View.VISIBLE);
                lockContainer.setVisibility(View.VISIBLE);

                // 锁容器最后一个子控件就是锁/vip图标
                FitSizeImageView lockIcon = (FitSizeImageView) lockContainer.getChildAt(lockContainer.getChildCount() - 1);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lockIcon.getLayoutParams();


              // 1 为锁，其余为 vip
                if (lockBean.getLocktype() == 1) {
                    // The lock image is sized 15 by 18 dp; every other nonzero type gets the vip
                    // image at 16 by 16 dp, both converted to pixels by DensityUtil.
                    lockIcon.setImageResource(R.mipmap.public_icon_lock);
                    linearParams.width = DensityUtil.dp2px(getContext(),15);
                    linearParams.height = DensityUtil.dp2px(getContext(), 18);

                } else {
                    lockIcon.setImageResource(R.mipmap.public_icon_vip);
                    linearParams.width = DensityUtil.dp2px(getContext(), 16);
                    linearParams.height = DensityUtil.dp2px(getContext(), 16);


                }
                // Reassigning the params makes the view pick up the new width and height.
                lockIcon.setLayoutParams(linearParams);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===================== 锁定判断 =====================

    public final void checkLockThen(final String jcId, final Runnable onUnlocked) {
        // Both keys derive from jcId: jc_rm_1 becomes lock_jc_rm_1 and tl_jc_rm_1, and the lock_
        // form matches what updateLockIcon reads.
        String sceneKey = "lock_" + jcId;
        String sceneValue = "tl_" + jcId;
        // The host context is cast to Activity, so this must run while the fragment is attached to
        // an Activity.
        ContextLockManager.getInstance(getContext()).requestUnlock((Activity) getContext(), sceneKey, sceneValue,
                new ContextLockManager.UnlockCallback() {
                    @Override
                    public void onResult(int result) {
                        // The result value is not inspected: any call to onResult navigates, to
                        // the Runnable if one was given, otherwise to openJcDetail.
                        if (onUnlocked != null) {
                            onUnlocked.run();
                        } else {
                            openJcDetail(jcId);
                        }
                    }
                });
    }
}
