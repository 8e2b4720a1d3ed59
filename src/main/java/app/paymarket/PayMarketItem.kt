package app.paymarket

/**
 * One entry of the paid add-on market list. The settings view model only carries it in an Event;
 * nothing reads its fields yet, so it has none.
 */
class PayMarketItem
