package items

import sheet.SheetContentHolder

/** An item of a sheet that holds the sheet's content view and background. */
interface SheetItemHolder : SheetContentHolder
