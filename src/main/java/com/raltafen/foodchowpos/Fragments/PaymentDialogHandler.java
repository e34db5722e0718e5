package com.raltafen.foodchowpos.Fragments;

/**
 * The table card a pay dialog belongs to, as AmountTextWatcher and NineButtonClickListener reach
 * it.
 */
class PaymentDialogHandler {
    final CardClickListener cardClick;

    PaymentDialogHandler(CardClickListener cardClick) {
        this.cardClick = cardClick;
    }
}
