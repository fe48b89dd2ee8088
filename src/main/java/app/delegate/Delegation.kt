package app.delegate

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

// The list adapters and their row delegates are those of adapterdelegates4.

typealias DelegationAdapter<T> = ListDelegationAdapter<T>

typealias ItemDelegate<I, T, VH> = AbsListItemAdapterDelegate<I, T, VH>
