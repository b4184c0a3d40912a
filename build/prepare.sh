#!/bin/bash
# Build step run by Maven (exec-maven-plugin) before compiling: Maven leaves AARs and apklibs
# off the class path, so their classes are unpacked into target/classes here, the apklib's
# CirclePageIndicator sources are copied beside the generated sources, and Debian's aapt makes
# R for the app and the libraries whose resources their code reads, plus the compiled
# resources (app.ap_) that Robolectric loads.
set -e
target=$1
framework=$2
libs=$target/android-libs
work=$target/android-unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/generated-sources/r" "$target/generated-sources/apklib/com/viewpagerindicator"
for aar in "$libs"/*.aar; do
    dir=$work/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$classes" ]; then (cd "$target/classes" && jar xf "$classes" && rm -rf META-INF); fi
    done
done
vpi=$work/viewpagerindicator
mkdir -p "$vpi"
(cd "$vpi" && jar xf "$libs"/*library-*.apklib)
cp "$vpi"/src/com/viewpagerindicator/CirclePageIndicator.java "$vpi"/src/com/viewpagerindicator/PageIndicator.java \
    "$target/generated-sources/apklib/com/viewpagerindicator/"
aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res -S "$work"/*recyclerview-v7-*/res -S "$vpi/res" \
    --extra-packages android.support.v7.recyclerview:com.viewpagerindicator \
    -I "$framework" \
    -F "$target/app.ap_"
