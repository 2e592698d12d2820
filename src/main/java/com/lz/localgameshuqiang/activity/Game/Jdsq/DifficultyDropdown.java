/*
 * A popup list of difficulty strings that builds one row per entry and highlights the row at
 * selectedIndex. Tapping a row updates selectedIndex, restyles every row and passes the listener
 * the full string plus the text before its first "x". The popup then closes. showDropdown restyles
 * the rows and anchors the popup under anchorView. setSelectedIndex changes the highlight without
 * calling the listener. Rows are matched to list entries by child position, so the list must not
 * change unless populateItems runs again.
 */
package com.lz.localgameshuqiang.activity.Game.Jdsq;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.localgameshuqiang.R;

import java.util.List;

import unnamed.DensityUtil;

public class DifficultyDropdown extends PopupWindow {
    public Context context;
    public View anchorView;
    public List<String> difficulties;
    /**
     * Index into difficulties; the constructor does not check it, and an out-of-range value simply
     * leaves no row highlighted.
     */
    public int selectedIndex;
    public OptionSelectListener listener;
    
    public LinearLayout containerLayout;

    public interface OptionSelectListener {
        /**
         * selectedItem is the whole entry, displayName is its part before the first "x", and
         * position is its index.
         */
        void onSelected(String selectedItem,String displayName, int position);
    }

    public DifficultyDropdown(Context context, View anchorView,
                              List<String> difficulties, int selectedIndex,
                              OptionSelectListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.difficulties = difficulties;
        this.selectedIndex = selectedIndex;
        this.listener = listener;

        // 基础配置
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        // 加载布局：直接用LinearLayout作为容器
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_difficulty_dropdown, null);
        setContentView(contentView);

        // 绑定容器
        containerLayout = contentView.findViewById(R.id.ll_difficulty_container);
        
        // 填充所有选项
        populateItems();
    }

    private void onItemSelected(int position,View view) {
        // 更新选中项
        selectedIndex = position;
        // 更新所有条目的选中状态
        updateItemStates();
        
        // 处理选中逻辑
        String selectedItem = difficulties.get(position);
        // split takes a regex, so "9x9" gives "9", while an entry with no "x" comes back whole.
        String displayName = selectedItem.split("x")[0];
        if (listener != null) {
            listener.onSelected(selectedItem,displayName, position);
        }
        // The listener runs before dismiss, so it still sees the popup as showing.
        dismiss();
    }
    
    // 填充所有选项
    public final void populateItems() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        containerLayout.removeAllViews();
        for (int i = 0; i < difficulties.size(); i++) {
            View itemView = View.inflate(context, R.layout.item_spinner, null);
            bindItem(itemView, i);
            // The lambda captures this copy, so each row reports its own index and not the final
            // loop value.
            final int position = i;
            itemView.setOnClickListener(v -> onItemSelected(position,v));
            containerLayout.addView(itemView);
        }
    }
    
    // 更新所有条目的状态
    public final void updateItemStates() {
        // Child i is restyled from difficulties.get(i), which relies on populateItems having added
        // rows in list order.
        for (int i = 0; i < containerLayout.getChildCount(); i++) {
            View itemView = containerLayout.getChildAt(i);
            bindItem(itemView, i);
        }
    }

    // 绑定单个选项数据
    public final void bindItem(View convertView, final int position) {
        // Each row layout must contain tv_item and view_bg.
        TextView itemText = convertView.findViewById(R.id.tv_item);
        View lineView = convertView.findViewById(R.id.view_bg);
        // 设置文本
        String originalItem = difficulties.get(position);

        // 根据选中状态设置样式
        if (position == selectedIndex) {

            // The selected row shows this first part on both sides of the "x", so "6x6" renders as
            // 6 x 6 in blue with a green x.
            String displayItem = originalItem.split("x")[0];

            // 选中态：蓝色
            String selShowText = "<font color=#6c99f0>"+displayItem+"</font>" +
                    "<font color=#B2DE75>x</font>"+
                    "<font color=#6c99f0>"+displayItem+"</font>";
            itemText.setText(Html.fromHtml(selShowText));
            // 选中态：隐藏分割线
            lineView.setVisibility(View.GONE);
        } else {
            // Unselected rows show the raw string in a fixed light grey.
            itemText.setText(originalItem);
            // 未选中态：白色
            itemText.setTextColor(Color.parseColor("#dddde1"));
            // 未选中态：显示分割线
            lineView.setVisibility(View.VISIBLE);
        }
    }

    // 显示下拉框
    public void showDropdown() {
        // 更新选项状态
        updateItemStates();
        // The dp offset is converted to pixels; at 0 the popup lines up with the anchor's left
        // edge.
        int offsetX = -DensityUtil.dp2px(context, 0);
        showAsDropDown(anchorView, offsetX, 0);
    }

    // 更新选中项
    public void setSelectedIndex(int index) {
        // Out-of-range or unchanged indexes are ignored, and the listener is never called from
        // here.
        if (index < 0 || index >= difficulties.size() || index == selectedIndex) return;
        this.selectedIndex = index;
        // 更新选项状态
        updateItemStates();
    }
    
}
