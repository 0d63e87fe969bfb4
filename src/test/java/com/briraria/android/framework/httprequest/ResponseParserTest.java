/*
 * Pins down how ResponseParser reads an answer: when it counts as a success, where its data comes
 * from, and how pages report whether more follow. Each parse call makes a parser for one target
 * class and feeds it a JSON string through setJsonString. The same parser can be fed again, and
 * the last string decides its state.
 */
package com.briraria.android.framework.httprequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    public static class Shop {
        String name;
    }

    private static ResponseParser<Shop> parse(Class<?> type, String json) {
        ResponseParser<Shop> parser = new ResponseParser<>(type);
        parser.setJsonString(json);
        return parser;
    }

    @Test
    public void successComesFromSuccessWithMsgElseFromCode() {
        assertTrue(parse(Shop.class, "{\"msg\":\"ok\",\"success\":true}").isSuccessful());
        assertTrue(parse(Shop.class, "{\"msg\":\"ok\",\"success\":\"true\"}").isSuccessful());
        // When a success field comes with a message, code is ignored: success false with code 1
        // still fails.
        assertFalse(parse(Shop.class, "{\"msg\":\"no\",\"success\":false,\"code\":1}").isSuccessful());
        // Without a success field, code 1 means success and code 0 means failure, and msg becomes
        // the message.
        assertTrue(parse(Shop.class, "{\"code\":1,\"msg\":\"done\"}").isSuccessful());
        assertFalse(parse(Shop.class, "{\"code\":0,\"msg\":\"failed\"}").isSuccessful());
        assertEquals("failed", parse(Shop.class, "{\"code\":0,\"msg\":\"failed\"}").getMessage());
    }

    @Test
    public void anAnswerThatIsNotJsonFailsEvenAfterASuccess() {
        ResponseParser<Shop> parser = parse(Shop.class, "<html>502 Bad Gateway</html>");
        assertFalse(parser.isSuccessful());
        assertEquals("", parser.getMessage());

        parser.setJsonString("{\"msg\":\"ok\",\"success\":true,\"data\":{\"name\":\"East\"}}");
        // Feeding non-JSON after a successful answer clears the earlier data and the success flag.
        parser.setJsonString("<html>502 Bad Gateway</html>");
        assertFalse(parser.isSuccessful());
        assertNull(parser.getData());
    }

    @Test
    public void dataIsTheDataObjectOrTheWholeAnswer() {
        Shop inData = (Shop) parse(Shop.class, "{\"success\":true,\"msg\":\"\",\"data\":{\"name\":\"East\"}}").getData();
        Shop whole = (Shop) parse(Shop.class, "{\"name\":\"West\"}").getData();
        assertEquals("East", inData.name);
        assertEquals("West", whole.name);
        // With String as the target class, the whole answer comes back as its text.
        assertEquals("{\"name\":\"West\"}", parse(String.class, "{\"name\":\"West\"}").getData());
    }

    @Test
    public void pagesAreListsAndHasMoreFollowsThem() {
        ResponseParser<Shop> page = parse(Shop.class,
                "{\"data\":{\"resultList\":[{\"name\":\"A\"},{\"name\":\"B\"}]}}");
        List<?> shops = (List<?>) page.getData();
        assertEquals(2, shops.size());
        assertEquals("B", ((Shop) shops.get(1)).name);
        // A page with items and no totals keeps answering true on repeated calls.
        assertTrue(page.hasMore());
        assertTrue(page.hasMore());

        ResponseParser<Shop> last = parse(Shop.class, "{\"data\":{\"resultList\":[],\"totalPages\":1,\"totalRecords\":2}}");
        assertTrue(last.hasMore());
        // For a one-page answer, hasMore gives true on the first call and false on the second, so
        // its result depends on how often it has been called.
        assertFalse(last.hasMore());
        // An empty resultList yields null data, not an empty list.
        assertNull(last.getData());
    }
}
