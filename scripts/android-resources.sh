#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs that Maven copied to
# target/aars on the class paths, builds the bundled database from its SQL source, and makes R.java
# and the resources apk that Robolectric loads with Debian's aapt.
# Usage: scripts/android-resources.sh <extra R packages, colon-separated>
set -euo pipefail
cd "$(dirname "$0")/.."
for kind in main test; do
  classes=target/classes
  [ "$kind" = test ] && classes=target/test-classes
  mkdir -p "$classes"
  for aar in target/aars/$kind/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
  done
done

rm -rf target/assets
mkdir -p target/assets target/generated-sources/r
cp -r src/main/assets/. target/assets/
sqlite3 -bail target/assets/chipsopofak.db < src/main/sql/chipsopofak.sql

res=()
for dir in target/aars/main/*/res; do res+=(-S "$dir"); done
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$1" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A target/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
