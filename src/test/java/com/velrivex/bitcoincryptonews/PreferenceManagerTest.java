/*
 * Checks Preference_Manager's mapping of graph duration labels to request values and of currency
 * codes to signs. Robolectric gives each test a fresh application, so no value saved earlier leaks
 * in.
 */
package com.velrivex.bitcoincryptonews;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    private final Preference_Manager preferences = new Preference_Manager(RuntimeEnvironment.getApplication());

    @Test
    public void graphDurationLabelsMapToRequestValues() {
        // Before anything is saved, the duration reads 1Day.
        assertEquals("1Day", preferences.getDefaultGraphDuration());
        String[][] cases = {{"1 Hour", "1hour"}, {"12 Hours", "12hour"}, {"1 Day", "1day"}, {"7 Days", "7day"},
                {"1 Month", "1month"}, {"3 Months", "3months"}, {"1 Year", "1year"}, {"2 Weeks", "2 Weeks"}};
        for (String[] c : cases) {
            preferences.SetDefaultGraphDuration(c[0]);
            // An unknown label such as 2 Weeks comes back unchanged. The label is the assertion
            // message, so a failure names its case.
            assertEquals(c[0], c[1], preferences.getDefaultGraphDuration());
        }
    }

    @Test
    public void currencySignsFallBackToDollar() {
        assertEquals("$", preferences.getCurrencySign("USD"));
        assertEquals("€", preferences.getCurrencySign("EUR"));
        assertEquals("zł", preferences.getCurrencySign("PLN"));
        assertEquals("₹", preferences.getCurrencySign("INR"));
        assertEquals("$", preferences.getCurrencySign("XYZ"));
    }
}
