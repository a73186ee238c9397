/*
 * A help menu page built from eight localized HudButtons. initialize must run first: it creates
 * the buttons and builds appId from the scene's app id and series. layout places six or seven
 * buttons in a two-column grid, with the error report button fixed below them. draw paints the
 * title, the version line and the error report explanation, and onPointerDown posts a handler for
 * whichever button was hit. The error report button's focusable flag follows whether an error log
 * file exists in the app's files directory.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final public class MenuPage extends ViewNode{

    public HudButton materialListButton;
    public HudButton translationButton;
    public HudButton otherGamesButton;
    public HudButton faqButton;
    public HudButton privacyPolicyButton;
    public HudButton privacyOptionButton;
    public HudButton supportButton;
    public HudButton errorReportButton;

    public String appId;

    public final Color2 backgroundColor = new Color2(230, 230, 230);

    public MenuPage(){
        reset();
    }

    @Override
    public final boolean onPointerDown(double x,double y,int p){
        StageScene9 d = Game.scene;
        // Buttons are tested in a fixed order and the first hit wins. Returning false leaves the
        // touch unhandled for the caller.
        if(materialListButton.contains(x,y,true,false)){
            d.post(new LinkClickHandler(d,1),true);
        }else if(translationButton.contains(x,y,true,false)){
            // Unlike the other handlers, which take the scene and an int code, this one is built
            // from the page and the scene.
            d.post(new LinkClickHandler(this, d),true);
        }else if(otherGamesButton.contains(x,y,true,false)){
            d.post(new LinkClickHandler(d,2),true);
        }else if(faqButton.contains(x,y,true,false)){
            d.post(new LinkClickHandler(d,3),true);
        }else if(privacyPolicyButton.contains(x,y,true,false)){
            d.post(new LinkClickHandler(d,4),true);
        }else if(privacyOptionButton.contains(x,y,true,false)){
            d.post(new CompatWrapper(this,20),true);
        }else if(supportButton.contains(x,y,true,false)){
            d.post(new LinkClickHandler(d,5),true);
        }else if(errorReportButton.contains(x,y,true,false)){
            d.post(new LinkClickHandler(d,6),true);
        }else {
            return false;
        }
        return true;
    }

    @Override
    public final void initialize(){
        StageScene9 d = Game.scene;
        Strings l = Game.strings;
        var style = new FontStyle(14);
        appId = d.getAppId();
        int k = d.getSeries();
        // Series 1 keeps the bare id; any other series is appended, so an id "abc" with series 3
        // becomes "abc_3".
        if(k != 1){
            appId += "_" + k;
        }

        materialListButton = new HudButton(l.get("material_list"),style);
        translationButton = new HudButton(l.get("translation_link_button"),style);
        otherGamesButton = new HudButton(l.get("other_games"),style);
        faqButton = new HudButton(l.get("faq"),style);
        privacyPolicyButton = new HudButton(l.get("privacy_policy"),style);
        privacyOptionButton = new HudButton(l.get("privacy_option"),style);
        supportButton = new HudButton(l.get("support_me"),style);
        errorReportButton = new HudButton(l.get("error_report"),style);

        // Widths are matched before the buttons are added. layout depends on this, because it
        // spaces both columns using only the first button's width.
        LabelBox.matchWidths(materialListButton,translationButton,otherGamesButton,faqButton,privacyPolicyButton,privacyOptionButton,supportButton,errorReportButton);

        addDrawable(materialListButton);
        addDrawable(translationButton);
        addDrawable(otherGamesButton);
        addDrawable(faqButton);
        addDrawable(privacyPolicyButton);
        addDrawable(privacyOptionButton);
        addDrawable(supportButton);
        addDrawable(errorReportButton);

    }

    @Override
    public final void draw(Canvas2 g){
        int w = Game.scene.getDrawWidth();
        int h = Game.scene.getDrawHeight();

        Strings l = Game.strings;
        g.setColor(Color2.screenFill);
        // The fill runs one pixel past the draw size on each axis.
        g.fillRect(0,0,w + 1,h + 1);

        Paint paint = g.paint;
        Helpers.setTextStyle(paint,28, Typeface.SERIF,Typeface.BOLD);
        g.setColor(backgroundColor);
        g.drawCentered(l.get("help"),w/2,40);

        paint.setTextSize(14);
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        // The version text is left-aligned to materialListButton's x, so layout must have run
        // before draw for the text to line up.
        g.drawText(new StringBuilder().append(l.get("version")).append(' ').append(Game.scene.getVersionName()).toString(), materialListButton.getX(), Game.topMargin() + 90);
        {
            // Lines are stacked upward so the last one ends just above y 370, where layout puts
            // the error report button. With 3 lines, they are drawn at y 316, 334 and 352.
            String[] ss = l.get("error_report_exp").split("\n");
            for (int i = 0; i < ss.length; i++) {
                g.drawText(ss[i], errorReportButton.getX(), 370 - ss.length * 18 + i * 18);
            }
        }
    }

    @Override
    public final void onUpdate(){
        LayoutItem b = errorReportButton;
        // The log file is rechecked only every 100th frame, and only while the button is
        // focusable. Once the button is set not focusable, only setVisible(true) can restore it.
        if(b.focusable && this.frameCount%100 == 0){
            StageScene9 d = Game.scene;
            d.getClass();
            var f = new File(d.mActivity.getFilesDir(),"valrevex_error_log.txt");
            b.setFocusable(f.exists());
        }
    }

    @Override
    public final void setVisible(boolean b) {
        var l = Game.strings;
        boolean j = l.get("lang").equals("ja");

        materialListButton.setEnabled(b);
        translationButton.setEnabled(false);
        otherGamesButton.setEnabled(b);
        faqButton.setEnabled(b);
        privacyPolicyButton.setEnabled(b);
        // This uses the same Game.privacyOptionsRequired flag that layout uses to decide whether
        // to place this button.
        privacyOptionButton.setEnabled(b && Game.privacyOptionsRequired);
        // The support button stays disabled when the "lang" string is "ja".
        supportButton.setEnabled(b && !j);
        errorReportButton.setEnabled(b);

        if(b) {
            LayoutItem btn = errorReportButton;
            StageScene9 scene = Game.scene;
            scene.getClass();
            var file = new File(scene.mActivity.getFilesDir(), "valrevex_error_log.txt");
            btn.setFocusable(file.exists());
        }

        visible = b;
    }

    @Override
    public final void layout(){
        int w = Game.scene.getDrawWidth();
        int bwh = materialListButton.getWidth();
        // The left column starts one button width plus 10 left of centre. With the 20-pixel gap,
        // the right column starts 10 right of centre, so the two columns straddle the centre
        // evenly.
        int x = w/2 - bwh - 10;
        int y = Game.topMargin() + 110;

        List<HudButton> itemList = Collections.synchronizedList(new ArrayList<>());
        itemList.add(materialListButton);
        itemList.add(faqButton);
        itemList.add(otherGamesButton);
        itemList.add(privacyPolicyButton);
        // With privacy options the list has six entries in three rows; otherwise it has five.
        if(Game.privacyOptionsRequired) itemList.add(privacyOptionButton);
        itemList.add(supportButton);
        for(int i = 0;i<itemList.size();i++){
            // Even indices go in the left column and odd ones in the right, with rows 60 apart.
            // For example, index 3 lands at (x + bwh + 20, y + 60).
            int px = x + (i%2 == 0 ? 0 : bwh+20);
            int py = y + (int)(i/2d) * 60;

            Object o = null;
            try{
                o = itemList.get(i);
            }catch(Exception ignored){

            }
            ((LabelBox)o).moveTo(px,py);
        }
        // Unlike the grid, the error report button's y is a fixed 370 and does not depend on
        // topMargin.
        errorReportButton.moveTo(x,370);
    }
}
