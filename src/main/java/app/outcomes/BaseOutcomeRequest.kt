package app.outcomes

import com.onesignal.s2_2

/**
 * Holds the shared client so that subclasses only choose the endpoint path.
 */
abstract class BaseOutcomeRequest(
    client: s2_2
) : OutcomeRequest {

    protected val client = client

}
