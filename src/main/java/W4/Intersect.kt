package W4

import app.map.model.BoundingBoxUiModel

/** Whether this box and [other] share at least one point: neither lies wholly beside the other. */
fun BoundingBoxUiModel.intersect(other: BoundingBoxUiModel): Boolean =
    bottomLeft.latitude <= other.upperRight.latitude && other.bottomLeft.latitude <= upperRight.latitude &&
        bottomLeft.longitude <= other.upperRight.longitude && other.bottomLeft.longitude <= upperRight.longitude
