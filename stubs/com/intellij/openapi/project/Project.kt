// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.project

class Project
