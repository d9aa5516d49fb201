/*
 * Builds a dropdown month selector: a textbox shows the current month beside a drop icon, and
 * below it a nine-patch drop frame holds a vertically scrolling column of twelve MonthButton rows.
 * Pressing the textbox dims the whole picker, and a click collapses the parent's year picker and
 * toggles the list. Clicking a row calls selectMonth, which moves the single glowMarker onto that
 * row, relabels the textbox, collapses the list and has the parent lay out days for that month and
 * its selected year.
 */
package app.calendar;

import app.game3.GameAssets;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MonthPicker extends Group {
    /**
     * Tracks whether the list is shown; toggleExpanded reads it to choose between expand and
     * collapseList.
     */
    public boolean expanded;
    /**
     * Selected month, 1 to 12 once selectMonth has run, and 0 before that.
     */
    private int month;
    /**
     * Used for yearPicker.collapseList, getSelectedYear and layoutDays.
     */
    CalendarPanel parent;

    private Image dropFrame;

    private MonthButton[] monthButtons;

    private Table buttonColumn;

    private ScrollPane monthFrame;

    public Label monthLabel;

    /**
     * One shared image; addActor in selectMonth detaches it from the previously selected row.
     */
    private Image glowMarker;

    public MonthPicker(CalendarPanel panel){
        this.parent=panel;
        monthButtons=new MonthButton[12];

        Image textbox=new Image(GameAssets.getInstance().xosoAtlas.findRegion("textbox_time"));

        this.addActor(textbox);

        // The textbox alone sets the picker's size, so the drop frame and the list hang outside
        // these bounds.
        this.setSize(textbox.getWidth(),textbox.getHeight());

        Image dropIcon=new Image(GameAssets.getInstance().xosoAtlas.findRegion("ic_drop"));
        this.addActor(dropIcon);
        dropIcon.setPosition(textbox.getX(16)-dropIcon.getWidth()-5,textbox.getY(1)-dropIcon.getHeight()/2);
        // Not touchable, so a tap on the icon reaches the textbox listener beneath it.
        dropIcon.setTouchable(Touchable.disabled);

        monthLabel=new Label("Tháng 0",GameAssets.getInstance().font30BoldLabel);
        // The width leaves room for the drop icon plus 25 units of padding.
        monthLabel.setSize(textbox.getWidth()-dropIcon.getWidth()-25,textbox.getHeight());

        monthLabel.setAlignment(1);

        this.addActor(monthLabel);

        monthLabel.setTouchable(Touchable.disabled);

        monthLabel.setPosition(textbox.getX()+15,textbox.getY());

        dropFrame=new Image(new NinePatch(GameAssets.getInstance().xosoAtlas.findRegion("frame_drop"),20,20,20,20));

        // The NinePatch keeps its 20-unit borders unscaled while the frame is stretched to 1.2
        // times its height.
        dropFrame.setSize(dropFrame.getWidth(),dropFrame.getHeight()*1.2f);

        this.addActor(dropFrame);

        // Centred horizontally and placed 5 units below the textbox, so the y coordinate is
        // negative.
        dropFrame.setPosition(this.getWidth()/2f-dropFrame.getWidth()/2,textbox.getY()-dropFrame.getHeight()-5);

        glowMarker=new Image(GameAssets.getInstance().xosoAtlas.findRegion("glow_pick_chonmien"));

        // one button per month, each on its own row
        buttonColumn=new Table();
        buttonColumn.align(2);

        for (int i=0;i<12;++i){

            // The button for month i+1 is stored at index i, which selectMonth relies on when it
            // reads monthButtons[index-1].
            MonthButton dayButton=new MonthButton(i+1);

            buttonColumn.add(dayButton);
            buttonColumn.row();

            monthButtons[i]=dayButton;
        }



        monthFrame=new ScrollPane(buttonColumn);
        // Horizontal scrolling is disabled, so the pane scrolls vertically only.
        monthFrame.setScrollingDisabled(true,false);

        // The pane is 10 units smaller than the frame in each dimension and is placed at the
        // frame's getX(1), getY(1) point with the same alignment value.
        monthFrame.setSize(dropFrame.getWidth()-10,dropFrame.getHeight()-10);

        monthFrame.setPosition(dropFrame.getX(1),dropFrame.getY(1),1);

        this.addActor(monthFrame);

        textbox.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Changing the picker's alpha dims every child while the press lasts; touchUp
                // restores it to 1.
                MonthPicker.this.getColor().a=0.5f;

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                MonthPicker.this.getColor().a=1f;

                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The year list is collapsed first, so both lists are never open together.
                MonthPicker.this.parent.yearPicker.collapseList();
                MonthPicker.this.toggleExpanded();
            }
        });
    }
    public int getSelectedMonth(){
        return month;
    }
    public String getMonthText(){
        // For example, month 3 gives "03", month 11 gives "11", and an unset month gives "00".
        return (month<10?"0":"")+month;
    }
    public void updateFrameAlpha(){
        // postRunnable runs the scroll on the application thread at the start of the next frame,
        // not during expand.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Months fall into three bands: 1–4 scroll to 0, 5–8 to 0.5 and 9–12 to 1, so
                // month 6 gives 0.5.
                if(MonthPicker.this.month <=4) MonthPicker.this.monthFrame.setScrollPercentY(0);
                else if(MonthPicker.this.month<=8) MonthPicker.this.monthFrame.setScrollPercentY(0.5f);
                else MonthPicker.this.monthFrame.setScrollPercentY(1);
            }
        });

    }
    public void collapseList(){
        // scroll so that the selected month is in view
        if(month <=4) monthFrame.setScrollPercentY(0);
        else if(month<=8) monthFrame.setScrollPercentY(0.5f);
        else monthFrame.setScrollPercentY(1);
        monthFrame.setVisible(false);
        dropFrame.setVisible(false);

        expanded=false;
    }
    public void expand(){

        monthFrame.setVisible(true);
        dropFrame.setVisible(true);

        expanded=true;

        updateFrameAlpha();
    }
    /**
     * index must be between 1 and 12, since any other value makes monthButtons[index-1] throw
     * ArrayIndexOutOfBoundsException.
     */
    public void selectMonth(int index){
        this.month =index;

        monthButtons[index-1].addActor(glowMarker);

        // Centres the glow horizontally on the row and aligns its top with the row's top.
        glowMarker.setPosition(monthButtons[index-1].getWidth()/2f-glowMarker.getWidth()/2f,monthButtons[index-1].getHeight()-glowMarker.getHeight());

        monthLabel.setText("Tháng "+index);

        collapseList();

        parent.layoutDays(1,month,parent.getSelectedYear(),false);


    }

    public void toggleExpanded(){
        if(!expanded) expand();
        else  collapseList();
    }

    public class MonthButton extends Group{

        public MonthButton(int monthNumber){
            // Every row has a fixed size of 216 by 61, whatever its label holds.
            this.setSize(216,61);

            Image lineFrame=new Image(GameAssets.getInstance().xosoAtlas.findRegion("line_frame_drop_chonmien"));

            this.addActor(lineFrame);

            lineFrame.setPosition(this.getWidth()/2-lineFrame.getWidth()/2,0);

            this.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // monthNumber is captured here, so each row selects its own 1-based month.
                    MonthPicker.this.selectMonth(monthNumber);
                    super.clicked(event, x, y);
                }
            });

            Label label=new Label("Tháng "+monthNumber,GameAssets.getInstance().font30BoldLabel);

            this.addActor(label);

            label.setSize(this.getWidth()-40,this.getHeight());
            label.setAlignment(8);

            label.setPosition(30,3);


        }
    }
}
