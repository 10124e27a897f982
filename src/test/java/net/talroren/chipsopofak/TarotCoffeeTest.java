/*
 * Robolectric tests for the tarot and coffee readings. For tarot, the user picks a spread by its
 * card count, moves deck cards into a fixed number of slots, and asks for the result. The slots
 * flip and the result grid lists the DataStore.mTarots entries in order, using 2 columns for three
 * cards and 1 column for one card. For coffee, there are eight flip cards whose state lives in the
 * Coffee objects, and the adapter's share text is built from the flipped cards.
 */
package net.talroren.chipsopofak;

import static net.talroren.chipsopofak.SimpleFalsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Adapters.MyRecyclerCoffeeAdapter;
import net.talroren.chipsopofak.Entities.Coffee;
import net.talroren.chipsopofak.Entities.TarotCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TarotCoffeeTest extends AppTestSupport {

    /**
     * Picks the first spread in DataStore.mTarotCards with the requested card count and clicks the
     * list row at the same index, which assumes the adapter order matches the list. With no such
     * spread, the test fails.
     */
    private static FalActivity openSpread(int count) {
        FalActivity fal = openFal(Statistics.TYPE_TAROT);
        RecyclerView spreads = fal.findViewById(R.id.mRecycler_tarot_card);
        assertEquals(4, spreads.getAdapter().getItemCount());
        for (int i = 0; i < DataStore.mTarotCards.size(); i++) {
            TarotCard spread = DataStore.mTarotCards.get(i);
            if (spread.getCardCount() == count) {
                spreads.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle(200);
                assertEquals(spread.getName(), text(fal, R.id.mName1));
                return fal;
            }
        }
        throw new AssertionError("no spread of " + count);
    }

    /**
     * slot is a position in the spread's slot list, and deckCard is a child of the deck layout;
     * they hold different views.
     */
    private static View slot(FalActivity fal, int position) {
        return ((RecyclerView) fal.findViewById(R.id.mRecycler_tarot)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View deckCard(FalActivity fal, int index) {
        return ((ViewGroup) fal.findViewById(R.id.mLayout_cards)).getChildAt(index);
    }

    @Test
    public void tarotSpreadFillsItsSlotsAndTurnsThemIntoTheReading() throws InterruptedException {
        FalActivity fal = openSpread(3);
        assertEquals(fal.getString(R.string.desc_tarot3), text(fal, R.id.mDesc1));
        // The three-card spread deals 13 deck cards and offers 3 slots.
        assertEquals(13, ((ViewGroup) fal.findViewById(R.id.mLayout_cards)).getChildCount());
        assertEquals(3, ((RecyclerView) fal.findViewById(R.id.mRecycler_tarot)).getAdapter().getItemCount());

        for (int i = 0; i < 3; i++)
            deckCard(fal, i).performClick();
        fal.findViewById(R.id.mResult).performClick();
        waitFor(fal, () -> fal.findViewById(R.id.mLayout_result).getVisibility() == View.VISIBLE
                && turned(slot(fal, 2).findViewById(R.id.mFlipper)), 4000);
        for (int i = 0; i < 3; i++)
            assertTrue(turned(slot(fal, i).findViewById(R.id.mFlipper)));
        RecyclerView result = fal.findViewById(R.id.mRecycler_result);
        // The rows are read only after 1600 ms, once the reveal has settled.
        idle(1600);
        // Three cards give 2 columns; the one-card test below expects 1.
        assertEquals(2, ((GridLayoutManager) result.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 3; i++) {
            View row = result.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(DataStore.mTarots.get(i).getTitle(), ((TextView) row.findViewById(R.id.mTitle_tarot)).getText().toString());
            assertEquals(DataStore.mTarots.get(i).getDescription(), ((TextView) row.findViewById(R.id.mDescription_tarot)).getText().toString());
            assertEquals(EasyFlipView.FlipState.BACK_SIDE, ((EasyFlipView) row.findViewById(R.id.mFlipper)).getCurrentFlipState());
        }
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mView_share).getVisibility());

        fal.onBackPressed();
        assertEquals(View.VISIBLE, fal.findViewById(R.id.mLayout_select).getVisibility());
        fal.onBackPressed();
        assertTrue(fal.isFinishing());
    }

    static boolean turned(View flipper) {
        return ((EasyFlipView) flipper).getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE;
    }

    @Test
    public void tarotSlotsFillReturnAndRefuseOverfilling() {
        FalActivity fal = openSpread(2);
        // Asking for the result with empty slots gives error_tarot_fal_result.
        fal.findViewById(R.id.mResult).performClick();
        assertEquals(fal.getString(R.string.error_tarot_fal_result), snackbar(fal));

        deckCard(fal, 0).performClick();
        deckCard(fal, 1).performClick();
        // A placed card is hidden in the deck, and the next free slot shows a card.
        assertEquals(View.INVISIBLE, deckCard(fal, 0).getVisibility());
        assertEquals(View.VISIBLE, slot(fal, 1).findViewById(R.id.mCard_tarot).getVisibility());
        idle(2500);
        // With both slots full, a third pick is refused: the deck card stays visible and
        // error_tarot_fal is shown.
        deckCard(fal, 2).performClick();
        assertEquals(View.VISIBLE, deckCard(fal, 2).getVisibility());
        assertEquals(fal.getString(R.string.error_tarot_fal), snackbar(fal));

        // Tapping a filled slot returns its card to the deck and empties the slot.
        slot(fal, 0).performClick();
        assertEquals(View.VISIBLE, deckCard(fal, 0).getVisibility());
        assertEquals(View.INVISIBLE, slot(fal, 0).findViewById(R.id.mCard_tarot).getVisibility());
        // A second tap on the now empty slot changes nothing.
        slot(fal, 0).performClick();
        assertEquals(View.VISIBLE, deckCard(fal, 0).getVisibility());
        // The next pick fills the freed slot 0 rather than any other position.
        deckCard(fal, 5).performClick();
        assertEquals(View.INVISIBLE, deckCard(fal, 5).getVisibility());
        assertEquals(View.VISIBLE, slot(fal, 0).findViewById(R.id.mCard_tarot).getVisibility());
    }

    @Test
    public void oneCardSpreadReadsInOneColumn() throws InterruptedException {
        FalActivity fal = openSpread(1);
        deckCard(fal, 7).performClick();
        fal.findViewById(R.id.mResult).performClick();
        waitFor(fal, () -> fal.findViewById(R.id.mLayout_result).getVisibility() == View.VISIBLE, 4000);
        RecyclerView result = fal.findViewById(R.id.mRecycler_result);
        assertEquals(1, ((GridLayoutManager) result.getLayoutManager()).getSpanCount());
        assertEquals(1, result.getAdapter().getItemCount());
    }

    @Test
    public void coffeeCardsFlipToTheirMeaningAndShareTheFlippedOnes() {
        FalActivity fal = openFal(Statistics.TYPE_COFFEE);
        RecyclerView grid = fal.findViewById(R.id.mRecycler_coffee);
        assertEquals(8, grid.getAdapter().getItemCount());
        MyRecyclerCoffeeAdapter adapter = (MyRecyclerCoffeeAdapter) grid.getAdapter();
        // Before any flip the share text is the empty string; each flipped card adds its title,
        // ":\n", its description and "\n", and flipping it back removes that again.
        assertEquals("", adapter.getShareText());

        EasyFlipView first = (EasyFlipView) grid.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        Coffee coffee = DataStore.mCoffees.get(0);
        assertEquals(EasyFlipView.FlipState.BACK_SIDE, first.getCurrentFlipState());
        assertEquals(coffee.getDescription(), ((TextView) first.findViewById(R.id.mDescription_coffee)).getText().toString());
        assertEquals(coffee.getTitle() + ":\n" + coffee.getDescription() + "\n", adapter.getShareText());
        first.performClick();
        assertEquals(EasyFlipView.FlipState.FRONT_SIDE, first.getCurrentFlipState());
        assertEquals("", adapter.getShareText());
    }

    @Test
    public void coffeeFlippedStateSurvivesScrollingAway() {
        FalActivity fal = openFal(Statistics.TYPE_COFFEE);
        RecyclerView grid = fal.findViewById(R.id.mRecycler_coffee);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Scrolling to the end recycles views, so each bound card must show its stored isFlipped
        // state rather than a reused view's state.
        grid.scrollToPosition(7);
        idle(100);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            Coffee coffee = DataStore.mCoffees.get(grid.getChildAdapterPosition(child));
            assertEquals(coffee.isFlipped(), ((EasyFlipView) child).getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE);
        }
        grid.scrollToPosition(0);
        idle(100);
        assertEquals(EasyFlipView.FlipState.BACK_SIDE,
                ((EasyFlipView) grid.findViewHolderForAdapterPosition(0).itemView).getCurrentFlipState());
        // Card 7 was never tapped, so its model stays unflipped.
        assertFalse(DataStore.mCoffees.get(7).isFlipped());
    }
}
