package app.search.ui;

public interface MarkerBase {
}
