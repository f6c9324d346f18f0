package app.login.recover

import addetail.AdDetailPresenter

/** The ad detail opened as a modal loads its content once its enter transition has ended. */
fun AdDetailPresenter.onEnterTransitionEnd() = load()
