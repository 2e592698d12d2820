/*
 * Binds a list of module configs into a RecyclerView grid and, on tap, routes the user through an
 * unlock request and a stamina (tili) check before starting the matching game Activity. Category
 * "jdsq" gets the large tile layout and every other category gets the small one. Binding reads
 * saved progress from PreferenceManager, keyed by module id and difficulty, and shows a lock badge
 * from the module's LockPointBean. A click goes to ContextLockManager.requestUnlock, then its
 * callback calls tryEnterModule, which either shows a retry dialog or opens ShuQiangActivity or
 * one of the startGame targets.
 */
package com.lz.localgameshuqiang.fragment.XLY;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;
import com.lz.localgameshuqiang.activity.Game.Jdsq.ShuQiangActivity;
import com.lz.localgameshuqiang.activity.Game.ShuDu.ShuDuActivity;
import com.lz.localgameshuqiang.activity.Game.ShuFang.ShuFangActivity;
import com.lz.localgameshuqiang.activity.Game.ShuQiao.ShuQiaoActivity;
import com.lz.localgameshuqiang.activity.Game.ShuZhi.ShuZhiActivity;
import com.lz.localgameshuqiang.activity.Index.NoTiliFloatView;
import com.lz.localgameshuqiang.bean.LockPointBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextLockManager;
import unnamed.DensityUtil;
import unnamed.DialogManager;
import unnamed.IconResolver;
import unnamed.PreferenceManager;
import unnamed.TimeFormatter;
import unnamed.TiliManager;
import unnamed.ToastUtil;

public class ModuleGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The context is cast to Activity for the dialog and unlock calls, so this adapter must be
     * built with an Activity context.
     */
    private final Context context;
    private final List<ModuleConfigBean> beans;

    public ModuleGridAdapter(Context context, List<ModuleConfigBean> data) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so the caller must notify the
        // adapter after changing it.
        this.beans = data;
    }

    /**
     * Checks the module's stamina key, then starts the game; if no stamina is left it shows a
     * NoTiliFloatView instead and returns without starting anything.
     */
    private void tryEnterModule(ModuleConfigBean bean) {
        // "tl_" + id matches the tiliKey the click listeners build, so the unlock request and this
        // check use the same key.
        String tiliKey = "tl_" + bean.getId();
        boolean canUse = TiliManager.getInstance(context).canUseTili(tiliKey);
        if (!canUse) {
            NoTiliFloatView floatView = new NoTiliFloatView(context);
            floatView.bind(tiliKey, "今日挑战次数已用完", "免费挑战次数已用完", false);
            // onComplete calls tryEnterModule again, which re-runs canUseTili, so the game starts
            // only once that check passes; close does nothing and leaves the grid as it is.
            floatView.setComplete(new NoTiliFloatView.CompleteCallback() {
                @Override
                public void onComplete() {
                    tryEnterModule(bean);
                }

                @Override
                public void close() {

                }
            });
            DialogManager.getInstance().show((Activity) context, floatView);
            return;
        } else {
            // "btsq" modules show a small tile, because getItemViewType returns 2 for them, yet
            // they still open ShuQiangActivity here, as "jdsq" does.
            if ("jdsq".equals(bean.getCategory()) || "btsq".equals(bean.getCategory())) {
                startShuQiang(bean);
            } else {
                startGame(bean);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only "jdsq" maps to the big layout (1); any other value, null included, gives 2, because
        // "jdsq".equals(null) is false.
        String type = beans.get(position).getCategory();
        if ("jdsq".equals(type)) {
            return 1;
        }
        return 2;
    }

    /**
     * Opens ShuQiangActivity directly, without the unlock request or the stamina check that
     * tryEnterModule applies.
     */
    private void onShuQiangClick(ModuleConfigBean bean, View v) {
        startShuQiang(bean);
    }

    private void startShuQiang(ModuleConfigBean bean) {
        // 跳转至 ShuQiangActivity，传入模块 id、游戏类型和难度列表
        Intent intent = new Intent(context, ShuQiangActivity.class);
        intent.putExtra("moduleId", bean.getId());
        intent.putExtra("gameType", bean.getGametype());
        // The list extra is added only when non-null, so a module without difficulties sends no
        // "difficultyList" extra at all.
        if (bean.getDifficultyList() != null) {
            intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) bean.getDifficultyList());
        }
        context.startActivity(intent);
    }

    private void startGame(ModuleConfigBean bean) {
        Intent intent;
        // Chooses the target Activity by exact module id; an id that no case matches shows a toast
        // and opens nothing.
        switch (bean.getId()) {
            case "swtz_sd":
                intent = new Intent(context, ShuDuActivity.class);
                intent.putExtra("mtype", "sd_9g");
                // This is the same preference key bindSmallTile reads for the "swtz_sd" progress
                // text, so tile and game agree on the level, which defaults to 1 when nothing is
                // saved.
                String key = "user_current_level_" + "sd_9g";
                int current = PreferenceManager.getInstance(context).getInt(key, 1);
                intent.putExtra("level", current);
                intent.putExtra("max_level", 1500);
                break;
            case "swtz_sf":
                intent = new Intent(context, ShuFangActivity.class);
                intent.putExtra("mtype", bean.getId());
                if (bean.getDifficultyList() != null) {
                    intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) bean.getDifficultyList());
                }
                break;
            case "swtz_sq":
                intent = new Intent(context, ShuQiaoActivity.class);
                intent.putExtra("mtype", bean.getId());
                if (bean.getDifficultyList() != null) {
                    intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) bean.getDifficultyList());
                }
                break;
            case "swtz_sz":
                intent = new Intent(context, ShuZhiActivity.class);
                intent.putExtra("mtype", bean.getId());
                if (bean.getDifficultyList() != null) {
                    intent.putStringArrayListExtra("difficultyList", (ArrayList<String>) bean.getDifficultyList());
                }
                break;

            default:
                ToastUtil.show(bean.getTitle() + "玩法未找到");
                // A null intent marks the toast case so that the startActivity call below is
                // skipped.
                intent = null;
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType comes from getItemViewType: 1 inflates the big layout, anything else the small
        // one.
        if (viewType == 1) {
            return new BigViewHolder(inflater.inflate(R.layout.item_module_grid, parent, false));
        } else {
            return new SmallViewHolder(inflater.inflate(R.layout.item_module_grid2, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ModuleConfigBean bean = beans.get(position);
        // The holder's class, which onCreateViewHolder chose from the view type, decides which
        // bind method runs.
        if (holder instanceof BigViewHolder) {
            bindBigTile((BigViewHolder) holder, bean);
        } else if (holder instanceof SmallViewHolder) {
            bindSmallTile((SmallViewHolder) holder, bean);
        }

    }

    /**
     * Keeps the keys and bean from bind time, so a recycled holder acts on the module it showed
     * when it was last bound.
     */
    private class BigTileLockClickListener implements View.OnClickListener {
        String lockKey;
        String tiliKey;
        ModuleConfigBean bean;

        public BigTileLockClickListener(String lockKey, String tiliKey, ModuleConfigBean bean) {
            this.lockKey = lockKey;
            this.tiliKey = tiliKey;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {

            // Unlocking is handed to ContextLockManager; this adapter only continues once the
            // callback fires.
            ContextLockManager.getInstance(context).requestUnlock(
                    (Activity) context,
                    lockKey, tiliKey, new BigTileUnlockCallback());
        }

        private class BigTileUnlockCallback implements ContextLockManager.UnlockCallback {

            @Override
            public void onResult(int result) {

                // Continues to tryEnterModule, which still applies the stamina check before any
                // game starts.
                tryEnterModule(bean);

            }
        }
    }


    private class SmallTileLockClickListener implements View.OnClickListener {
        String lockKey;
        String tiliKey;
        ModuleConfigBean bean;

        public SmallTileLockClickListener(String lockKey, String tiliKey, ModuleConfigBean bean) {
            this.lockKey = lockKey;
            this.tiliKey = tiliKey;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {

            ContextLockManager.getInstance(context).requestUnlock(
                    (Activity) context,
                    lockKey, tiliKey, new SmallTileUnlockCallback());
        }

        private class SmallTileUnlockCallback implements ContextLockManager.UnlockCallback {

            @Override
            public void onResult(int result) {

                // Same follow-up as the big tile: entry always goes through tryEnterModule and its
                // stamina check.
                tryEnterModule(bean);

            }
        }
    }

    // ==========================================
    // 绑定大Tile (类型1)
    // ==========================================
    private void bindBigTile(BigViewHolder holder, ModuleConfigBean bean) {
        holder.titleView.setText(bean.getTitle());
        // 1. 图标赋值
        int mainIconId = IconResolver.resolveIcon(context, bean.getIconList());
        // A resource id of 0 means no icon was resolved; the main icon is set only when one is
        // found, while the two badge icons below are hidden in that case.
        if (mainIconId != 0) holder.iconView.setImageResource(mainIconId);

        int xxIconId = IconResolver.resolveIcon(context, bean.getIconList_xb());
        holder.xxIconView.setVisibility(xxIconId != 0 ? View.VISIBLE : View.GONE);
        if (xxIconId != 0) holder.xxIconView.setImageResource(xxIconId);

        int prizeIconId = IconResolver.resolveIcon(context, bean.getIconList_hg());
        holder.hgIconView.setVisibility(prizeIconId != 0 ? View.VISIBLE : View.GONE);
        if (prizeIconId != 0) holder.hgIconView.setImageResource(prizeIconId);

        // 2. 背景与样式
        applyBackground(holder.moduleLayout, bean.getListBgColor());
        // Stays empty when the module has no difficulties, so the best-time key then ends in "_"
        // with nothing after it.
        String firstDifficulty = "";
        if (bean.getDifficultyList() != null && !bean.getDifficultyList().isEmpty()) {
            firstDifficulty = bean.getDifficultyList().get(0);
            holder.difficultyView.setText(firstDifficulty);
        }

        // ==========================================
        // 数据读取调用位置 (大Tile)
        // ==========================================
        // 最佳格式: key_best_history_{gameId}_{difficulty}
        String bestKey = "key_best_history_" + bean.getId() + "_" + firstDifficulty;
        //最佳长整型格式化
        long bestTimeMs = PreferenceManager.getInstance(context).getLong(bestKey, 0L);
        // The stored value is divided by 1000 using integer division, so a saved 83500 passes 83
        // to the formatter.
        holder.bestTimeView.setText("最佳 " + TimeFormatter.format(bestTimeMs / 1000));

        holder.itemView.setOnClickListener(v -> onShuQiangClick(bean, v));

        // 点击时先按锁定点 key 和体力 key 请求解锁，再进入模块
        String lockKey = "lock_" + bean.getId();
        String tiliKey = "tl_" + bean.getId();
        // This listener is set after the lambda above and replaces it, so the unlock flow is what
        // a tap triggers.
        holder.itemView.setOnClickListener(new BigTileLockClickListener(lockKey, tiliKey, bean));

        LockPointBean lockbean = ContextLockManager.getInstance(context).getLockBeanForScene(lockKey);
        // Locktype 0 hides the badge; otherwise the badge is hidden only when unlocked, and a
        // locked tile shows the lock icon for type 1 or the v icon for any other type.
        if (lockbean.getLocktype() == 0) {
            holder.lockIcon.setVisibility(View.GONE);
        } else {
            if (lockbean.isUnlock()) {

                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
                if (lockbean.getLocktype() == 1) {
                    holder.lockIcon.setImageResource(R.mipmap.xly_icon_lock);
                } else {
                    holder.lockIcon.setImageResource(R.mipmap.xly_icon_v);
                }
            }
        }
    }

    // ==========================================
    // 绑定小Tile (类型2)
    // ==========================================
    private void bindSmallTile(SmallViewHolder holder, ModuleConfigBean bean) {
        holder.titleView.setText(bean.getTitle());
        // 设置图标
        int mainIconId = IconResolver.resolveIcon(context, bean.getIconList());
        if (mainIconId != 0) holder.iconView.setImageResource(mainIconId);
        applyBackground(holder.moduleLayout, bean.getListBgColor());

        // ==========================================
        // 数据读取调用位置 (小Tile)
        // ==========================================
        if (bean.getId().equals("swtz_sd")) {
            String newKey = "key_new_history_" + "sd_9g";
            long newTime = PreferenceManager.getInstance(context).getLong(newKey, 0L);
            //最新长整型的格式化方法
            holder.bestTimeView.setText("最新\n" + TimeFormatter.format(newTime));
            String key = "user_current_level_" + "sd_9g";
            int current = PreferenceManager.getInstance(context).getInt(key, 1);
            holder.progressView.setText("当前关卡" + current);
        } else {
            // 最新难度格式: key_new_history_{gameId}
            // 最佳格式: key_best_history_{gameId}_{difficulty}
            String newKey = "key_new_history_" + bean.getId();
            // For other modules this key holds the last difficulty played, which then selects the
            // best-time key below.
            String lastDifficulty = PreferenceManager.getInstance(context).getString(newKey, "");
            // 如果一个从未玩过的模块，默认显示第一个难度
            if (lastDifficulty == null || lastDifficulty.isEmpty()) {
                // With no saved difficulty the first entry of the list is used, so the tile shows
                // a best time for that level.
                lastDifficulty = bean.getDifficultyList().get(0);
            }
            // For example, a saved "hard" for "swtz_sq" reads "key_best_history_swtz_sq_hard".
            String bestKey = "key_best_history_" + bean.getId() + "_" + lastDifficulty;
            //最佳长整型格式化
            long bestTimeMs = PreferenceManager.getInstance(context).getLong(bestKey, 0L);
            holder.bestTimeView.setText("最佳\n" + TimeFormatter.format(bestTimeMs / 1000));
            holder.progressView.setText("当前" + lastDifficulty);
        }

        // ==========================================
        // 按钮 UI 获取
        // ==========================================
        // 点击时先按锁定点 key 和体力 key 请求解锁，再进入模块
        String lockKey = "lock_" + bean.getId();
        String tiliKey = "tl_" + bean.getId();
        holder.itemView.setOnClickListener(new SmallTileLockClickListener(lockKey, tiliKey, bean));

        LockPointBean lockbean = ContextLockManager.getInstance(context).getLockBeanForScene(lockKey);
        // Uses the same badge rules as the big tile.
        if (lockbean.getLocktype() == 0) {
            holder.lockIcon.setVisibility(View.GONE);
        } else {
            if (lockbean.isUnlock()) {

                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
                if (lockbean.getLocktype() == 1) {
                    holder.lockIcon.setImageResource(R.mipmap.xly_icon_lock);
                } else {
                    holder.lockIcon.setImageResource(R.mipmap.xly_icon_v);
                }
            }
        }

    }

    // ==========================================
    // 公共工具方法
    // ==========================================

    private void applyBackground(FrameLayout layout, String colorHex) {
        GradientDrawable background = new GradientDrawable();
        // A null or empty color falls back to "#e9eaff"; any other value must be a string
        // Color.parseColor accepts, such as "#RRGGBB".
        background.setColor(Color.parseColor((colorHex == null || colorHex.isEmpty()) ? "#e9eaff" : colorHex));
        // A 7dp corner radius is converted to pixels for the screen density, and a new drawable is
        // built on every bind.
        background.setCornerRadius(DensityUtil.dp2px(context, 7.0F));
        layout.setBackground(background);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of failing.
        return beans == null ? 0 : beans.size();
    }

    public static class BigViewHolder extends RecyclerView.ViewHolder {
        ImageView xxIconView, hgIconView, iconView, lockIcon;
        TextView titleView, difficultyView, bestTimeView;
        FrameLayout moduleLayout;

        /**
         * Looks up child views once per holder so that binding does not repeat findViewById.
         */
        public BigViewHolder(@NonNull View itemView) {
            super(itemView);
            moduleLayout = itemView.findViewById(R.id.fl_module);
            xxIconView = itemView.findViewById(R.id.iv_module_xxicon);
            hgIconView = itemView.findViewById(R.id.iv_module_hgicon);
            iconView = itemView.findViewById(R.id.iv_module_icon);
            titleView = itemView.findViewById(R.id.tv_module_title);
            difficultyView = itemView.findViewById(R.id.tv_difficulty);
            lockIcon = itemView.findViewById(R.id.iv_lockicon);
            bestTimeView = itemView.findViewById(R.id.tv_besttime);
        }
    }

    public static class SmallViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView, lockIcon;
        TextView titleView, progressView, bestTimeView;
        FrameLayout moduleLayout;

        /**
         * Holds the small layout's views; progressView shows the level or difficulty text that
         * bindSmallTile sets.
         */
        public SmallViewHolder(@NonNull View itemView) {
            super(itemView);
            moduleLayout = itemView.findViewById(R.id.fl_module);
            iconView = itemView.findViewById(R.id.iv_module_icon);
            titleView = itemView.findViewById(R.id.tv_module_title);
            progressView = itemView.findViewById(R.id.tv_jindu);
            lockIcon = itemView.findViewById(R.id.iv_lockicon);
            bestTimeView = itemView.findViewById(R.id.tv_besttime);
        }
    }
}
