/*
 * This store action has no payload, so handlers can recognise it only by its type.
 */
package marketing

import tw.geothings.rekotlin.Action

class AnalyticsFlushRequested : Action
