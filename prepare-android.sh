#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AndroidX AARs, puts their classes beside the
# app's (Maven puts no AAR on a class path), makes R and the resource package with aapt, builds libKey
# with gcc and tells Robolectric where all of it lies. Usage: prepare-android.sh JAVA_HOME
set -euo pipefail
cd "$(dirname "$0")"
java_home=$1
out=$PWD/target/android
rm -rf "$out/aar" "$out/r"
mkdir -p "$out/aar" "$out/r" target/classes target/test-classes/com/android/tools

res=()
packages=()
for aar in "$out"/aars/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$out/r" -F "$out/app.ap_"

gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" src/main/c/Key.c -o "$out/libKey.so"

cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$out/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dialog.search.tap
EOF
