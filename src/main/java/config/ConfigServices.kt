package config

/** What the feedback form hands a picked attachment to. */
typealias ConfigServices = attachment.FeedbackAttachmentHandler
