/*
 * Draws a vertical wheel of Citys names centred on selectedIndex, shrinking text size and alpha
 * quadratically with distance from the middle. Dragging accumulates scrollOffset, and each time it
 * passes half an item step the list rotates by one element, so the wheel wraps circularly while
 * selectedIndex stays put. On release, a ScrollTask fires every 10 ms from the Timer, and the
 * handler eases the offset 2 px toward zero per tick. Once the offset settles, the handler reports
 * the centre item to the OnSelectListener. The list given to setData is kept and reordered in
 * place.
 */
package com.tornenor.tech.ui.views.widget.citypick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public static final String TAG = "PickerView";

    
    /**
     * Distance between item centres as a multiple of minTextSize; a 200 px tall view gives 25 ×
     * 2.8 = 70 px.
     */
    public static final float ITEM_SPACING = 2.8f;
    public static final float SETTLE_THRESHOLD = 2f; // px 
    
    // 中心文字尺寸
    private float maxTextSize = 20; 
    private float minTextSize = 10;
    
    // 透明度
    private float maxAlpha = 255;   
    private float minAlpha = 120;  
    
    private List<Citys> items;     // 数据列表
    /**
     * This colour has a zero alpha byte, but every draw sets alpha explicitly afterwards.
     */
    private int textColor = 0x333333;
    private int selectedIndex;     // 选中项
    
    private float scrollOffset = 0f;            // Y偏移量
    private float lastTouchY;     // 上次触摸坐标
    
	private Timer timer;          // 定时任务
	private ScrollTask scrollTask;        // 滚动任务
    
    private int viewWidth;         // 宽 
    private int viewHeight;        // 高
    
    private OnSelectListener listener;          // 选中事件监听
    private Paint paint;          // 画笔
    
    private boolean measured = false; //是否已测量
    private boolean isStreet=false;
    public PickerView(Context context) {
        super(context);
        init();
    }
    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
    /*
     * 滚动完成
     */
    private void notifySelected() {
        if (listener != null && items.size() > 0 && selectedIndex < items.size()) {
            listener.onSelect(items.get(selectedIndex));
        }
    }
    public void setData(List<Citys> items) {
        this.items = items;
        // Resets the selection to the middle, for example index 2 for five items, without
        // notifying the listener.
        selectedIndex = items.size()/2;
        invalidate();
    }

    /**
     * With more than two items, it rotates the list so the chosen item never sits at an end. For
     * [a,b,c,d,e] and index 4, the list becomes [b,c,d,e,a] and the index becomes 3, still e;
     * index 0 gives [e,a,b,c,d] and index 1.
     */
    public void setSelected(int index) {
        this.selectedIndex = index;
        if(items.size()-1==index){
        if(items.size()>2){
        	shiftFirstToEnd();
        	this.selectedIndex--;
        }
        }
        if(index==0){
            if(items.size()>2){
            	shiftLastToStart();
            	this.selectedIndex=1;
            }
        }
    }
    
    public Citys getSelected() {
        // Returns null when the list is empty or the index is out of range.
        if (items.size() > 0 && selectedIndex < items.size()) {
           return  items.get(selectedIndex);
        }
        return null;
    }
    
    /*
     * 位移数组第一项到序列末尾
     */
	private void shiftFirstToEnd(){
		try {
			if (items!=null && items.size() > 0){
				Citys tmp = (Citys) items.get(0);
				items.remove(0);
				items.add(tmp);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
    
	private void shiftLastToStart(){
		try {
			if (items!=null && items.size() > 0){
				Citys tmp = (Citys) items.get(items.size() - 1);
				items.remove(items.size() - 1);
				items.add(0, tmp);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewHeight = getMeasuredHeight();
        this.viewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        maxTextSize = viewHeight / 4.0f;
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }
    private void init() {
        timer = new Timer();
        items = new ArrayList<Citys>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A timer exists here only when detach has cancelled one; a settle that was in progress
        // resumes with a fresh task.
        if (timer == null) {
            timer = new Timer();
            if (scrollTask != null) {
                scrollTask = new ScrollTask(handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops queued ticks so the offset stops changing after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(measured){
            drawItems(canvas);
        }
    }
    private void drawItems(Canvas canvas) {
        // 绘制中间文字
        // 计算缩放比例
        float scale = computeScale(viewHeight / 2.0f, scrollOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size/2);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the midpoint of top and bottom centres the glyphs vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        String str="";
        if(items.size()>selectedIndex){
        	str=items.get(selectedIndex).getName();
        }
        // The centre label shows at most four characters plus "..." when longer than five, and
        // side labels show seven when longer than seven; street mode disables both cuts.
        if(str.length()>5&&!isStreet){
        	canvas.drawText(str.substring(0, 4)+"...", x, baseline, paint);
        }else{
        	canvas.drawText(str, x, baseline, paint);	
        }
        // 绘制上方文字
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // 绘制下方文字
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }
    private void drawItem(Canvas canvas, int offset, int direction) {
        // Distance of this item from centre, with direction -1 above and +1 below. With step 70
        // and scrollOffset 10, the first item below sits 80 px down and the first above 60 px up,
        // so both stay 70 px from the centre text at +10.
        float itemOffset = minTextSize * ITEM_SPACING * offset + direction
                * scrollOffset;
        // Side items fade over a quarter of the height: at 80 px in a 200 px view, 1 − 1.6² clamps
        // to 0, giving min size and alpha 120.
        float scale = computeScale(viewHeight / 4.0f, itemOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize((float) (size / 1.5));
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + direction * itemOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        String str="";
        if(items.size()>(selectedIndex + direction * offset)){
        	str=items.get(selectedIndex + direction * offset).getName();
        }
        if(str.length()>7&&!isStreet){
        	canvas.drawText(str.substring(0, 7)+"...", (float)(viewWidth/2.0), baseline, paint);
        }else{
        	canvas.drawText(str, (float)(viewWidth/2.0), baseline, paint);
        }
    }
    // 由Y偏移计算缩放
    private float computeScale(float max, float y) {
        // Scale is 1 at zero offset and falls to 0 at max; for example, y 25 and max 100 give
        // 0.9375.
        float scale = (float) (1 - Math.pow(y / max, 2));
        return scale< 0  ? 0 : scale;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            onTouchDown(event);
            break;
        case MotionEvent.ACTION_MOVE:
            onTouchMove(event);
            break;
        case MotionEvent.ACTION_UP:
            onTouchUp(event);
            break;
        }
        return true;
    }
    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }
    private void onTouchMove(MotionEvent event) {
        scrollOffset += event.getY() - lastTouchY;
        // With step 70 the threshold is 35: dragging down to 40 moves the last item to the front
        // and leaves −30, so the item above becomes the centre.
        if (scrollOffset > minTextSize * ITEM_SPACING / 2) {
            shiftLastToStart();
            scrollOffset -= minTextSize * ITEM_SPACING;
        } else if (scrollOffset < -minTextSize * ITEM_SPACING / 2) {
            shiftFirstToEnd();
            scrollOffset += minTextSize * ITEM_SPACING;
        }
        lastTouchY = event.getY();
        invalidate();
    }
	private void onTouchUp(MotionEvent event) {
    	// A release with no movement neither animates nor notifies the listener.
    	if(Math.abs(scrollOffset)<0.0001){
    		scrollOffset = 0;
    		return;
    	}
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
		scrollTask = new ScrollTask(handler);
        timer.schedule(scrollTask, 0, 10);
    }
	
	  Handler handler = new Handler()
	    {
	        @Override
	        public void handleMessage(Message msg) {
	            // From −30 the offset reaches 0 after 15 ticks and settles on the next; odd
	            // offsets stop at ±1.
	            if (Math.abs(scrollOffset)<SETTLE_THRESHOLD) {
	            	scrollOffset = 0;
	            	// Notifying only when a task is still running keeps a late message after
	            	// cancellation from reporting twice.
	            	if (scrollTask != null) {
	                    scrollTask.cancel();
	                    scrollTask = null;
	                    notifySelected();
	                }
	            }else{
	            	// Moves 2 px toward zero using the offset's sign; this branch never sees zero,
	            	// so the division is defined.
	            	scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 2;
	            }
	            invalidate();
	        }
	    };
    
	  /**
	   * 设置是否为街道（街道名称不截断显示）
	   * @param isStreet
	   */
    public void setIsStreet(boolean isStreet){
    	this.isStreet=isStreet;
    }
    
    /**
     * Runs on the Timer thread and only posts a message, so offset changes and invalidation happen
     * on the handler's thread.
     */
    class ScrollTask extends TimerTask
    {
        Handler handler = null;
        public ScrollTask(Handler handler)
        {
            this.handler = handler;
        }
        
        @Override
        public void run()
        {
            handler.sendMessage(handler.obtainMessage());
        }   
    }
    
    /**
     * Called with the centre item only after a drag settles; setData and setSelected never call
     * it.
     */
    public interface OnSelectListener {
        void onSelect(Citys text);
    }
}
