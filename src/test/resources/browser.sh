#!/bin/sh
# The tests' web browser (BROWSER): records the address it is given, fetches nothing.
echo "$1" >> "$BROWSER_LOG"
