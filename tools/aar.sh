#!/usr/bin/env bash
# Run by Maven before compiling: unpacks each AAR that the build copied to target/aar and
# target/test-aar, puts its classes in target/classes or target/test-classes, and makes R and the
# resource table (target/resources.ap_) with Debian's aapt over the app's res and each AAR's res.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD/target

unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        rm -rf "${aar%.aar}" && mkdir "${aar%.aar}"
        unzip -qo "$aar" -d "${aar%.aar}"
        for jar in "${aar%.aar}"/classes.jar "${aar%.aar}"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack "$top/aar" "$top/classes"
unpack "$top/test-aar" "$top/test-classes"

# The app's res comes first, so it wins over the libraries'; each library that uses resources
# gets its own R.
res=(-S src/main/res)
packages=com.gmail.derry.hussain
for dir in "$top"/aar/*/; do
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
mkdir -p "$top/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$top/generated-sources/r" -F "$top/resources.ap_" --extra-packages "$packages"
