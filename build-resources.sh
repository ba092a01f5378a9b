#!/bin/bash
# Unpacks the AARs' classes into target/classes and links all resources (src/main/res, stubs/res and
# every AAR's res) into the R classes of each R package and into target/resources.ap_.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res -S stubs/res)
pkgs=(com.quavafen.study com.quavafen.weather com.obraren.gamesupport com.obraren.sceneadsdk com.obraren.stepaward.business)
for file in target/aars/*.aar; do
  aar=target/aars/$(basename "$file" .aar)
  rm -rf "$aar"; mkdir -p "$aar"; unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d target/classes
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes; done
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -A src/main/assets -F target/resources.ap_
# ButterKnife's library-module copy of weather's R.
sed 's/public final class R {/public final class R2 {/' target/generated-sources/r/com/quavafen/weather/R.java \
  > target/generated-sources/r/com/quavafen/weather/R2.java
