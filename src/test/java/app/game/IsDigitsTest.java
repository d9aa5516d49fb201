package app.game;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// The digit check the coin transfer runs on the amount before it parses it.
class IsDigitsTest {
    @Test
    void onlyAsciiDigitsPassAndTheEmptyTextToo() {
        GameState state = new GameState();
        assertTrue(state.isDigits("0123456789"));
        assertTrue(state.isDigits(""));
        for (String text : new String[] { "12a", "-5", " 7", "1,000", "1.5", "\u0661\u0662" }) assertFalse(state.isDigits(text), text);
    }
}
