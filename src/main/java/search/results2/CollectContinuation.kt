package search.results2
