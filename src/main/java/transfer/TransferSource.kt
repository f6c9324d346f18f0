package transfer

/** Where a transfer's chunks come from. */
interface TransferSource
