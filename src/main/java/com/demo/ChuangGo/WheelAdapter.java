package com.demo.ChuangGo;

/**
 * WheelView adapter interface
 */
public interface WheelAdapter {
    /**
	 * 获取项目数量
     * @return the items count
     */
    public int getItemsCount();

    /**
	 * 获取项目
     * @param index the item index
     * @return the wheel item text
     */
    public String getItem(int index);
    
    /**
	 * 获取最大字符长度
     * @return the maximum length of wheel items texts
     */
    public int getMaximumLength();
}
