#!/bin/bash
# The Android part of the build, run by Maven in generate-sources (see pom.xml):
# - unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their
#   res folders and manifest packages to aapt;
# - Debian's aapt makes R for the app, for each AAR's package and for com.dortero.tabdrawer, and
#   the resource package that Robolectric reads;
# - gcc builds the ndktest stand-in (stubs/ndktest) against the running JDK's JNI headers.
# Argument: the running JDK's home.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
jdk=$1
out=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

resdirs=()
packages=com.dortero.tabdrawer
for aar in "$out"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$out/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
    fi
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done

mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I "$framework" --extra-packages "$packages" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

# Robolectric finds the app's manifest and resource package through this file on the class path.
config=$out/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=belvinor.pplic.ation
EOF

mkdir -p "$out/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/native/libndktest.so" stubs/ndktest/ndktest.c
