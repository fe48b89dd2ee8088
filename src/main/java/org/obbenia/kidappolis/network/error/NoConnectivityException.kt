package org.obbenia.kidappolis.network.error

import java.io.IOException

/**
 * Exception thrown when there is no internet connectivity.
 */
class NoConnectivityException : IOException()
