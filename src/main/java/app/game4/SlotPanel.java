/*
 * Shows a fixed pool of CardActor slots inside a scene2d Group. The first N slots display the card
 * indices held in selectedIds and the rest are hidden. Every change to the selection ends in
 * layoutSlots or layoutSlotsMarked, which reset scales, assign indices in selection order and
 * place the cards by layoutMode unless stacked. The animated setters lay out the final positions
 * first, then shrink each card to zero and send it through the screen centre back to its spot,
 * updating the owning seat's count label after the last card. animateMoveTo flies cards to targets
 * on the screen's current game layer and drops each from the selection when its move ends, so a
 * screen with a hud and current game layer must exist before any animation.
 */
package app.game4;

import app.fenrilio.CardActor;
import app.fenrilio.Link;
import app.cardtable.GameTable2;
import app.game.GameState;
import app.game.MeldAnalyzer;
import app.game3.KaraokeScreen;

import java.util.Vector;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public class SlotPanel extends Group {
    private KaraokeScreen screen;
    /**
     * When true, layout puts every visible slot at (0,0) so the cards pile up; the animated
     * setters overwrite it with their showNumber argument.
     */
    public boolean stacked;
    /**
     * Picks one of five horizontal arrangements, 0 to 4, in the layout methods; any other value
     * leaves slot positions as they were.
     */
    private int layoutMode;
    /**
     * Set from wallArea and returned by getWidth; it caps how wide a row may spread before cards
     * are squeezed together.
     */
    private float areaWidth;
    /**
     * Card height, times 0.65 when small; the natural step between neighbouring cards when the row
     * fits.
     */
    private float itemWidth;
    /**
     * Recomputed on every non-stacked layout pass; it only carries the step between cards within
     * that pass.
     */
    private float spacing;
    /**
     * Layout loops bound themselves by this count while other methods use slots.size(); both stay
     * equal because slots are only added in the constructors.
     */
    private int slotCount;
    private Vector<CardActor> slots;
    /**
     * Card indices in display order; entry i is shown by slots.get(i), so the selection must not
     * grow past the slot count or layout throws.
     */
    private Vector<Integer> selectedIds;
    private boolean small = false;

    /**
     * Builds slotCount hidden slots that each hold index 52, the value getOccupiedIds skips as
     * empty, scaled to 0.65 when small; a non-interactive panel disables touch on every slot.
     */
    public SlotPanel(int layoutMode, int wallArea, boolean small, int slotCount, boolean stacked, boolean interactive, KaraokeScreen screen) {
        super();
        this.layoutMode = layoutMode;
        this.areaWidth = wallArea;
        this.small = small;
        this.slotCount = slotCount;
        this.screen = screen;
        this.itemWidth = CardActor.cardHeight();
        // Uses the same 0.65 factor as the slot scale, so spacing matches the drawn card size.
        this.itemWidth = this.small ? this.itemWidth * 0.65f : this.itemWidth;
        this.stacked = stacked;
        slots = new Vector<CardActor>();
        for (int i = 0; i < slotCount; i++) {
            CardActor slot = new CardActor();
            slot.setCardIndex(52);
            slot.setVisible(false);
            if (this.small) {
                slot.setScale(0.65f);
            } else {
                slot.setScale(1f);
            }
            if (!interactive) {
                slot.setTouchable(Touchable.disabled);
            }
            slots.add(slot);
            addActor(slot);
        }
        selectedIds = new Vector<Integer>();
    }

    /**
     * Same setup as the other constructor, except each CardActor is built with deckIndex.
     */
    public SlotPanel(int layoutMode, int wallArea, boolean small, int slotCount, boolean stacked, boolean interactive, KaraokeScreen screen, int deckIndex) {
        super();

        this.layoutMode = layoutMode;
        this.areaWidth = wallArea;
        this.small = small;
        this.slotCount = slotCount;
        this.screen = screen;
        this.itemWidth = CardActor.cardHeight();

        this.itemWidth = this.small ? this.itemWidth * 0.65f : this.itemWidth;
        this.stacked = stacked;
        slots = new Vector<CardActor>();
        for (int i = 0; i < slotCount; i++) {
            CardActor slot = new CardActor(deckIndex);
            slot.setCardIndex(52);
            slot.setVisible(false);
            if (this.small) {
                slot.setScale(0.65f);
            } else {
                slot.setScale(1f);
            }
            if (!interactive) {
                slot.setTouchable(Touchable.disabled);
            }
            slots.add(slot);
            addActor(slot);
        }
        selectedIds = new Vector<Integer>();
    }


    /**
     * Clears and lays out once, then addSelectedId lays out again after each append, so n ids cost
     * n+1 layout passes; ids must not be null.
     */
    public void setSelectedIds(int []ids) {
        selectedIds.clear();
        layoutSlots();
        for (int i = 0; i < ids.length; i++) {
            addSelectedId(ids[i]);
        }
    }

    /**
     * Null or empty ids just clear the panel without animation and leave stacked unchanged.
     * Otherwise the final layout is computed, every selected card is set to scale zero, and with
     * result true each card waits, jumps to the screen centre at full scale, then spins and moves
     * back to its laid-out spot; with result false scales are restored at once.
     */
    public void setSelectedAnimated(final int []ids, boolean result, final boolean showNumber, boolean newCards) {

        if(ids == null) {
            setSelectedIds(new int[]{});
            return;
        }
        if(ids.length == 0) {
            setSelectedIds(ids);
            return;
        }
        // showNumber doubles as the stacked flag, so a panel that shows a card count also piles
        // its cards.
        stacked = showNumber;

        setSelectedIds(ids);
        final float scale = small ? 0.65f : 1f;
        // Hides every selected card at zero scale so none shows before its turn in the sequence.
        for (int j = 0; j < getSelectedCount(); j++) {
            slots.get(j).setScale(0);
        }
        for (int t = 0; t < getSelectedCount(); t++) {
            try {
                if (result) {
                    final int idx = t;
                    final CardActor card = getSlot(idx);

                    // Screen centre expressed in this panel's coordinates by subtracting the
                    // parent and own offsets and half the card size; for example, a design width
                    // of 800, card width 100, parent x 200 and panel x 50 give 400 - 50 - 200 - 50
                    // = 100.
                    final float x = KaraokeScreen.designWidth / 2 - card.getWidth() / 2 - getParent().getX() - getX();
                    final float y = KaraokeScreen.designHeight / 2 - getParent().getY() - getY() - card.getHeight() / 2;
                    // Read after setSelectedIds has run, so x2 and y2 are the laid-out resting
                    // spot the card returns to.
                    final float x2 = card.getX();
                    final float y2 = card.getY();

                    // Staggers the cards by 0.11 s each, so the third card (t = 2) waits 0.22 s
                    // before landing.
                    float delay = t * 0.11f;
                    try {
                        Interpolation easing = Interpolation.pow2Out;
                        // The card is already at zero scale, so this action only serves as the
                        // wait before the landing step.
                        ScaleToAction scaleAction = Actions.scaleTo(0, 0, delay, easing);
                        Action landAction = new Action() {
                            @Override
                            public boolean act(float delta) {

                                // Returns true, so it runs exactly once: the card appears full
                                // size at the centre and the idle animation is triggered.
                                card.setScale(scale);
                                card.setPosition(x, y);
                                GameState.getInstance().playIdleAnim();
                                // Only after the last card lands, and only when showNumber is set,
                                // the seat whose cardGroup is this panel gets its count; on a
                                // TableScreen the label is hidden instead.
                                if (idx == getSelectedCount() - 1 && showNumber) {

                                    for (int i = 0; i < screen.hud.currentGameLayer.seatCount; i++) {
                                        if (screen.hud.currentGameLayer.seats[i].cardGroup == SlotPanel.this) {
                                            if (!(screen.hud.currentGameLayer instanceof TableScreen)) {
                                                screen.hud.currentGameLayer.seats[i].setCount(getSelectedCount());
                                                screen.hud.currentGameLayer.seats[i].countLabel.setVisible(true);
                                            } else {
                                                screen.hud.currentGameLayer.seats[i].countLabel.setVisible(false);
                                            }
                                        }
                                    }
                                }
                                return true;
                            }
                        };
                        // The card's rotation serves as the trailing delay, except on these tables
                        float tailDelay = card.getRotation();
                        if(screen.hud.currentGameLayer instanceof GameTable2||screen.hud.currentGameLayer instanceof TableScreen
                                ||screen.hud.currentGameLayer instanceof TableScreen2||screen.hud.currentGameLayer instanceof GameTableScreen
                                ||screen.hud.currentGameLayer instanceof TwoSeatRoom
                                ||screen.hud.currentGameLayer instanceof CardGameScreen ) {
                            tailDelay = 0;
                        }
                        // Runs in parallel with the move back, so the card spins to -360 degrees
                        // while it returns over Link.duration.
                        RotateToAction rotateAction = Actions.rotateTo(-360, Link.duration, easing);
                        RotateToAction delayAction = Actions.rotateTo(tailDelay);
                        card.addAction(Actions.sequence(scaleAction, landAction, Actions.parallel(rotateAction, Actions.moveTo(x2, y2, Link.duration, easing)), delayAction));

                    }catch(Exception ex) {
                        // If building the actions throws, the card is snapped straight to its
                        // laid-out spot at full scale with no animation.
                        card.setScale(scale);
                        card.setPosition(x2, y2);
                    }

                } else {
                    slots.get(t).setScale(scale);
                }

            }catch(Exception ex) {
                // A failure on any card abandons the remaining cards and falls back to a plain,
                // unanimated layout of the same ids.
                clearActions();

                setSelectedIds(ids);
                ex.printStackTrace();
                break;
            }
        }
    }

    /**
     * Fills the selection without intermediate layouts, then does a single layoutSlotsMarked pass
     * that also highlights the marked cards.
     */
    public void setSelectedOrdered(int []ids,int[]marked) {
        selectedIds.clear();
        for (int i = 0; i < ids.length; i++) {
            selectedIds.add(ids[i]);
        }
        layoutSlotsMarked(marked);
    }

    /**
     * Same flow as setSelectedAnimated but lays out with highlights; cards are staggered 0.1 s
     * apart and move back linearly with no rotation. Null or empty ids fall back to
     * setSelectedIds.
     */
    public void setSelectedOrderedAnimated(final int []ids, int[]marked, boolean result, final boolean showNumber, boolean newCards) {

        if(ids == null) {
            setSelectedIds(new int[]{});
            return;
        }
        if(ids.length == 0) {
            setSelectedIds(ids);
            return;
        }
        stacked = showNumber;

        setSelectedOrdered(ids,marked);
        final float scale = small ? 0.65f : 1f;
        for (int j = 0; j < getSelectedCount(); j++) {
            slots.get(j).setScale(0);
        }
        for (int t = 0; t < getSelectedCount(); t++) {
            try {
                if (result) {
                    final int idx = t;
                    final CardActor card = getSlot(idx);

                    final float x = KaraokeScreen.designWidth / 2 - card.getWidth() / 2 - getParent().getX() - getX();
                    final float y = KaraokeScreen.designHeight / 2 - getParent().getY() - getY() - card.getHeight() / 2;
                    final float x2 = card.getX();
                    final float y2 = card.getY();

                    // The zero-duration moveTo target is never reached instantly; the card lands
                    // at the centre in the inline action, then travels to x2, y2 over
                    // Link.duration.
                    card.addAction(Actions.sequence(Actions.scaleTo(0, 0, t * 0.1f), new Action() {

                                @Override
                                public boolean act(float delta) {

                                    card.setScale(scale);
                                    card.setPosition(x, y);
                                    GameState.getInstance().playIdleAnim();
                                    if (idx == getSelectedCount() - 1 && showNumber) {

                                        for (int i = 0; i < screen.hud.currentGameLayer.seatCount; i++) {
                                            if (screen.hud.currentGameLayer.seats[i].cardGroup == SlotPanel.this) {
                                                if (!(screen.hud.currentGameLayer instanceof TableScreen)) {
                                                    screen.hud.currentGameLayer.seats[i].setCount(getSelectedCount());
                                                    screen.hud.currentGameLayer.seats[i].countLabel.setVisible(true);
                                                } else {
                                                    screen.hud.currentGameLayer.seats[i].countLabel.setVisible(false);
                                                }
                                            }
                                        }
                                    }
                                    return true;
                                }

                            }

                            , Actions.moveTo(x2, y2, Link.duration)));

                } else {
                    slots.get(t).setScale(scale);
                }

            }catch(Exception ex) {
                clearActions();

                setSelectedIds(ids);
                ex.printStackTrace();
                break;
            }
        }
    }

    /**
     * Null or empty ids leave highlights untouched. Otherwise all highlights are cleared and only
     * shown slots whose card index is in ids are lit; ids not currently shown are skipped because
     * findSlot returns null.
     */
    public void markSlots(int []ids) {
        if(ids != null && ids.length > 0) {
            setAllMarked(false);
            for (int i = 0; i < ids.length; i++) {
                if(findSlot(ids[i])!=null) findSlot(ids[i]).setHighlighted(true);
            }
        }
    }

    /**
     * Updates layout parameters without laying out again; the next layoutSlots call applies the
     * new mode, width and scale.
     */
    public void configure(int layoutMode, int wallArea, boolean small) {
        this.layoutMode = layoutMode;
        this.areaWidth = wallArea;
        this.small = small;
        this.itemWidth = CardActor.cardHeight();
        this.itemWidth = this.small ? this.itemWidth * 0.65f : this.itemWidth;

    }
    /**
     * Appends at the end and lays out; duplicate ids are kept and each takes its own slot.
     */
    public void addSelectedId(int idx) {
        selectedIds.add(idx);
        layoutSlots();
    }

    /**
     * Copies the selection with appendTile and sorts it with sortBySuit, so the result order can
     * differ from display order; an empty selection yields an empty array, not null.
     */
    public int[] getSelectedIds() {
        int[]ids = null;
        for (int i = 0; i < getSelectedCount(); i++) {
            ids = MeldAnalyzer.appendTile(ids, selectedIds.get(i));
        }
        if(ids != null)ids = MeldAnalyzer.sortBySuit(ids);
        if(ids == null)ids = new int[]{};
        return ids;
    }

    /**
     * Collects only revealed slots among the shown ones, sorted by suit; returns null when none
     * are revealed, unlike getSelectedIds.
     */
    public int[] getMarkedIds() {
        int[]ids = null;
        for (int i = 0; i < getSelectedCount(); i++) {
            if(slots.get(i).revealed) {
                ids = MeldAnalyzer.appendTile(ids, slots.get(i).getCardIndex());
            }
        }
        if(ids != null)ids = MeldAnalyzer.sortBySuit(ids);

        return ids;
    }

    /**
     * Scans every slot in the pool, shown or hidden, skipping index 52, and keeps pool order
     * without sorting.
     */
    public int[] getOccupiedIds() {
        int[]ids = null;
        for (int i = 0; i < slots.size(); i++) {
            if(slots.get(i).getCardIndex() != 52)ids = MeldAnalyzer.appendTile(ids, slots.get(i).getCardIndex());
        }
        if(ids == null)ids = new int[]{};
        return ids;
    }

    /**
     * Searches only the first selectedIds.size() slots and returns the first match, or null when
     * the index is not shown.
     */
    public CardActor findSlot(int idx) {
        try {
            for (int i = 0; i < selectedIds.size(); i++) {
                if (slots.get(i).getCardIndex() == idx) {
                    return slots.get(i);
                }
            }
        }catch(Exception ex) {ex.printStackTrace();}
        return null;
    }

    public CardActor getSlot(int idx) {
        return slots.get(idx);
    }

    /**
     * Reports the configured area width instead of the Group's own width, so callers sizing
     * against this panel get areaWidth.
     */
    public float getWidth() {
        return areaWidth;
    }
    public int getSelectedCount() {
        return selectedIds.size();
    }

    public int getSlotCount() {
        return slots.size();
    }


    /**
     * For each id, finds its slot, computes a destination, moves and scales it, then removes that
     * id from the selection. Null ids does nothing.
     */
    public void animateMoveTo(final int []ids){
        if(ids == null) return;
        // In game types 1, 6 and 11 the cards fly to the table's played-card spots and the centre
        // labels are updated. In any other game they fly toward the screen centre.
        if(screen.mode == 1||screen.mode == 6||screen.mode == 11) {
            screen.hud.currentGameLayer.pendingCards = ids;
        }
        final int count = ids.length;
        for (int i = 0; i < ids.length; i++) {

            CardActor slot = findSlot(ids[i]);
            float w = itemWidth;
            // When the card is not shown, slot 0 is animated instead with a 0.65 width offset;
            // tIndex then holds slot 0's card, which is the one removed at the end.
            if(slot == null) {
                slot = getSlot(0);
                w  = w * 0.65f;
            }
            if(slot == null)break;
            final int tIndex = slot.getCardIndex();
            // Default destination for other modes: screen centre in parent coordinates, shifted
            // left by one card width.
            float resultX = KaraokeScreen.designWidth / 2 - getParent().getX() - w;
            float resultY = KaraokeScreen.designHeight / 2 - getParent().getY();

            final int idx = i;

            float scale = 1;
            if (screen.mode == 1||screen.mode == 6||screen.mode == 11) {
                Actor target;
                // On the first card only, bottomSlots' current cards are copied to topSlots, and
                // bottomSlots takes ids and stays hidden until the last move ends.
                if(i == 0) {
                    if (screen.hud.currentGameLayer.bottomSlots.getSelectedIds() != null) {
                        screen.hud.currentGameLayer.topSlots.setSelectedAnimated(screen.hud.currentGameLayer.bottomSlots.getSelectedIds(), false, false, false);
                    }
                    screen.hud.currentGameLayer.bottomSlots.setSelectedAnimated(ids, false, false, false);
                    screen.hud.currentGameLayer.bottomSlots.setVisible(false);
                }

                if(screen.hud.currentGameLayer.cardHand != null) {
                    // playedCards needs at least ids.length entries. Scale is the ratio target.getWidth()
                    // / slot.getWidth(), so the card ends up sized like its target.
                    target = screen.hud.currentGameLayer.cardHand.playedCards[i];
                    scale = target.getWidth()/slot.getWidth();
                    // An index outside 0 to 51, such as the empty value 52, goes to the target's
                    // exact corner; a real card is offset by -5, -70 toward the hand spot.
                    if (tIndex > 51 || tIndex < 0) {
                        resultX = target.getParent().getX() + target.getX() - getParent().getX() - getX();
                        resultY = target.getParent().getY() + target.getY() - getParent().getY() - getY();
                    } else {

                        resultX = target.getParent().getX() + target.getX() - getParent().getX() - getX() - 5;
                        resultY = target.getParent().getY() + target.getY() - getParent().getY() - getY() - 70;
                    }
                }else {
                    // Without a card hand the target is the matching bottomSlots slot and scale
                    // stays 1; real cards sit 20 units lower.
                    target = screen.hud.currentGameLayer.bottomSlots.getSlot(i);
                    if (tIndex > 51 || tIndex < 0) {
                        resultX = target.getParent().getX() + target.getX() - getParent().getX() - getX();
                        resultY = target.getParent().getY() + target.getY() - getParent().getY() - getY();
                    } else {
                        resultX = target.getParent().getX() + target.getX() - getParent().getX() - getX();
                        resultY = target.getParent().getY() + target.getY() - getParent().getY() - getY() - 20;
                    }
                }
            }
            // Move and scale run together, with the scale finishing in half the move time.
            MoveToAction move = Actions.moveTo(resultX, resultY, Link.duration);

            Action endAction = new Action() {
                @Override
                public boolean act(float delta) {
                    // Removal relayouts at once, so the remaining shown slots are re-indexed and
                    // repositioned while other moves may still be running.
                    removeSelectedId(tIndex);
                    // Only the last card, and only in modes 1, 6 and 11, reveals bottomSlots and
                    // has the hand show ids.
                    if (idx == count - 1 && (screen.mode == 1||screen.mode == 6||screen.mode == 11)) {
                        screen.hud.currentGameLayer.bottomSlots.setVisible(true);
                        if(screen.hud.currentGameLayer.cardHand!= null) {
                            screen.hud.currentGameLayer.cardHand.showCards(ids, 3);
                        }
                    }
                    return true;
                }
            };
            ScaleToAction scaleAction = Actions.scaleTo(scale, scale, Link.duration / 2f);
            // Drops any action still running on the slot, such as a landing sequence, so it does
            // not fight the new move.
            slot.clearActions();
            slot.addAction(Actions.sequence(Actions.parallel(move, scaleAction), endAction));
        }
    }

    // Positions the visible slots according to the layout mode.
    public void layoutSlots() {
        try {
            // Resets every slot's scale first, undoing the zero or target scales left by
            // animations.
            for (int i = 0; i < slotCount; i++) {
                if (small) {
                    slots.get(i).setScale(0.65f);
                } else {
                    slots.get(i).setScale(1f);
                }
            }
            // Slot i shows selectedIds entry i; slots beyond the selection are hidden but keep
            // their previous index.
            for (int i = 0; i < selectedIds.size(); i++) {
                slots.get(i).setCardIndex(selectedIds.get(i));
                slots.get(i).setVisible(true);
            }
            for (int i = selectedIds.size(); i < slotCount; i++) {
                slots.get(i).setVisible(false);
            }

            // Stacked piles every shown card at the origin and skips layoutMode entirely.
            if(stacked) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    slots.get(i).setPosition(0, 0);
                }
                return;
            }
            if (layoutMode == 0) {
                // Step is itemWidth when the whole row fits, otherwise areaWidth divided by the
                // count; for example, areaWidth 300, itemWidth 100 and 5 cards need 500, so the
                // step becomes 60.
                if (areaWidth >= selectedIds.size() * itemWidth) {
                    spacing = itemWidth;
                } else {
                    spacing = areaWidth / selectedIds.size();
                }
                // Mode 0 centres the row: 4 cards sit at -1.5, -0.5, 0.5 and 1.5 steps, while 3
                // cards use integer 3 / 2 = 1 and sit at -1, 0 and 1.
                if (selectedIds.size() % 2 == 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        slots.get(i).setPosition((-(selectedIds.size() / 2 - 0.5f)) * spacing + i * spacing, 0);
                    }
                } else {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        slots.get(i).setPosition((-(selectedIds.size() / 2)) * spacing + i * spacing, 0);
                    }
                }
            } else if(layoutMode == 1){
                // Mode 1 aligns the row to the left, starting at x 0 and stepping right.
                if (areaWidth >= selectedIds.size() * itemWidth) {
                    spacing = itemWidth;
                } else {
                    spacing = areaWidth / selectedIds.size();
                }
                int count = 0;
                for (int i = 0; i < selectedIds.size(); i++) {
                    slots.get(i).setPosition(count * spacing, 0);
                    count++;
                }
            } else if(layoutMode == 2){
                // Mode 2 aligns the row to the right so the last card sits at 0; 3 cards with step
                // 60 land at -120, -60 and 0.
                if (areaWidth >= selectedIds.size() * itemWidth) {
                    spacing = itemWidth;
                } else {
                    spacing = areaWidth / selectedIds.size();
                }
                for (int i = 0; i < selectedIds.size(); i++) {
                    slots.get(i).setPosition((-(0+getSelectedCount()-1)) * spacing + i * spacing, 0);
                }
            } else if(layoutMode == 3){
                // Mode 3 centres like mode 0 but always spreads the cards across areaWidth, even
                // when they fit with room to spare.
                spacing = areaWidth / selectedIds.size();
                if (selectedIds.size() % 2 == 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        slots.get(i).setPosition((-(selectedIds.size() / 2 - 0.5f)) * spacing + i * spacing, 0);
                    }
                } else {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        slots.get(i).setPosition((-(selectedIds.size() / 2)) * spacing + i * spacing, 0);
                    }
                }
            } else if(layoutMode == 4){
                // Mode 4 is the left-aligned form of mode 3, always dividing areaWidth by the
                // count.
                spacing = areaWidth / selectedIds.size();
                int count = 0;
                for (int i = 0; i < selectedIds.size(); i++) {
                    slots.get(i).setPosition(count * spacing, 0);
                    count++;
                }
            }
        } catch (Exception ex) {
            // The exception is printed and the layout may be left partly applied.
            ex.printStackTrace();
        }
    }
    /**
     * Same placement as layoutSlots, but it also resets each shown slot's highlight and re-lights
     * slots whose index is in marked; exceptions are swallowed without printing.
     */
    public void layoutSlotsMarked(int []marked) {
        try {
            for (int i = 0; i < slotCount; i++) {
                if (small) {
                    slots.get(i).setScale(0.65f);
                } else {
                    slots.get(i).setScale(1f);
                }
            }

            for (int i = 0; i < selectedIds.size(); i++) {
                slots.get(i).setCardIndex(selectedIds.get(i));
                slots.get(i).setVisible(true);
                // Clearing first ensures only cards in the current marked array stay highlighted.
                slots.get(i).setHighlighted(false);

            }
            if(marked != null &&marked.length>0){
                for (int i = 0; i < selectedIds.size(); i++) {
                    for (int j = 0; j < marked.length; j++) {
                        if(slots.get(i).getCardIndex() == marked[j]){
                            slots.get(i).setHighlighted(true);
                        }
                    }
                }
            }
            for (int i = selectedIds.size(); i < slotCount; i++) {
                slots.get(i).setVisible(false);
            }

            if(stacked) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    slots.get(i).setPosition(0, 0);
                }
                return;
            }
            if (layoutMode == 0) {
                if (areaWidth >= selectedIds.size() * itemWidth) {
                    spacing = itemWidth;
                } else {
                    spacing = areaWidth / selectedIds.size();
                }
                if (selectedIds.size() % 2 == 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        slots.get(i).setPosition((-(selectedIds.size() / 2 - 0.5f)) * spacing + i * spacing, 0);
                    }
                } else {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        slots.get(i).setPosition((-(selectedIds.size() / 2)) * spacing + i * spacing, 0);
                    }
                }
            } else if(layoutMode == 1){
                if (areaWidth >= selectedIds.size() * itemWidth) {
                    spacing = itemWidth;
                } else {
                    spacing = areaWidth / selectedIds.size();
                }
                int count = 0;
                for (int i = 0; i < selectedIds.size(); i++) {
                    slots.get(i).setPosition(count * spacing, 0);
                    count++;
                }
            } else if(layoutMode == 2){
                if (areaWidth >= selectedIds.size() * itemWidth) {
                    spacing = itemWidth;
                } else {
                    spacing = areaWidth / selectedIds.size();
                }
                for (int i = 0; i < selectedIds.size(); i++) {
                    slots.get(i).setPosition((-(0+getSelectedCount()-1)) * spacing + i * spacing, 0);
                }
            } else if(layoutMode == 3){
                spacing = areaWidth / selectedIds.size();
                if (selectedIds.size() % 2 == 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        slots.get(i).setPosition((-(selectedIds.size() / 2 - 0.5f)) * spacing + i * spacing, 0);
                    }
                } else {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        slots.get(i).setPosition((-(selectedIds.size() / 2)) * spacing + i * spacing, 0);
                    }
                }
            } else if(layoutMode == 4){
                spacing = areaWidth / selectedIds.size();
                int count = 0;
                for (int i = 0; i < selectedIds.size(); i++) {
                    slots.get(i).setPosition(count * spacing, 0);
                    count++;
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Unhighlights and unreveals every slot in the pool without changing the selection or
     * positions, so getMarkedIds then returns null.
     */
    public void resetSlots() {
        setAllMarked(false);
        for (int i = 0; i < slots.size(); i++) {
            slots.get(i).setRevealed(false);
        }
    }

    /**
     * With an empty selection, layout hides every slot.
     */
    public void clearSelection() {
        selectedIds.clear();
        layoutSlots();
    }

    public void removeSelectedId(int idx) {
        for (int i = 0; i < selectedIds.size(); i++) {
            // The Integer unboxes to int, so values are compared; only the first matching entry is
            // removed, and the method does nothing when the index is absent.
            if (selectedIds.get(i) == idx) {
                selectedIds.remove(i);
                layoutSlots();
                break;
            }
        }
    }

    /**
     * Applies to the whole pool, hidden slots included.
     */
    public void setAllMarked(boolean value) {
        for (int i = 0; i < slots.size(); i++) {
            slots.get(i).setHighlighted(value);
        }
    }
}
