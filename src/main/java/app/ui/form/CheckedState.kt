package app.ui.form
