/*
 * Robolectric tests of RouterFacade.openUri. A uri with the app's scheme and a view path starts
 * the routed activity and passes the decoded query parameter as an extra. A different scheme, or a
 * host with no path, starts nothing.
 */
package app.route

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class RouterFacadeTest {
    @Test
    fun viewUriOpensTheRoutedPage() {
        // The url parameter is percent-encoded here, and the extra must arrive decoded.
        RouterFacade.openUri(AppTest.app, "examplescheme://route.example/view/in/web/normal?url=https%3A%2F%2Fpage.example%2Fa")
        val next = AppTest.nextStarted()
        assertEquals("com.pririvex.web.normal.NormalWebActivity", next.component?.className)
        assertEquals("https://page.example/a", next.getStringExtra("url"))
    }

    @Test
    fun otherSchemesOpenNothing() {
        RouterFacade.openUri(AppTest.app, "https://route.example/view/in/web/normal?url=x")
        // Same host, path and query as the first test, so the scheme alone decides that nothing
        // starts.
        assertNull(shadowOf(AppTest.app).nextStartedActivity)
    }

    @Test
    fun appLinkWithoutPathOpensNothing() {
        // The scheme matches, but with no path there is no route.
        RouterFacade.openUri(AppTest.app, "examplescheme://route.example")
        assertNull(shadowOf(AppTest.app).nextStartedActivity)
    }
}
