/*
 * Gives each outcome request a protected client for its subclasses' send.
 */
package app.outcomes

abstract class BaseOutcomeRequest(
    client: OutcomeApiClient
) : OutcomeRequest {

    protected val client = client

}
